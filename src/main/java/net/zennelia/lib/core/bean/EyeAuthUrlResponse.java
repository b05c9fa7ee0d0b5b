/*
 * A Response carrying one url string, read as the field or through getUrl.
 */
package net.zennelia.lib.core.bean;

public class EyeAuthUrlResponse extends Response {
    public String url;

    public String getUrl() {
        return url;
    }
}
