package net.zennelia.admin.module.image;

/** Where a picture stands on the screen (px), so an image browser can open from that spot. */
public class ImageBean {
    public int left;
    public int top;
    public int width;
    public int height;
}
