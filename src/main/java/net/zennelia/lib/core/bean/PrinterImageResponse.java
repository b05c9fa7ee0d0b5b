/*
 * Carries one image address from a response under the key "url".
 */
package net.zennelia.lib.core.bean;

public class PrinterImageResponse extends Response {

    String url;

    public String getUrl() {
        return url;
    }
}
