/*
 * A Response with a single url string, exposed both as a public field and through getUrl.
 */
package net.zennelia.lib.core.bean;

public class EyePurchaseUrlResponse extends Response {
    public String url;

    public String getUrl() {
        return url;
    }
}
