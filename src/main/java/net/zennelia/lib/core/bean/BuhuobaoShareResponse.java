package net.zennelia.lib.core.bean;

/**
 * The replenishment tool's share picture and its QR code, both as image URLs.
 */
public class BuhuobaoShareResponse extends Response {
    public String img;
    public String qr_code;
}
