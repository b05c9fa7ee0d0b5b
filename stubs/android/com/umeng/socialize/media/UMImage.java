/* Stand-in for the Umeng share SDK (com.umeng.socialize), which no registry serves. */
package com.umeng.socialize.media;

import android.content.Context;

/** An image to share: its bytes or its address, and a thumbnail. */
public class UMImage {
    public final byte[] data;
    public final String url;
    private UMImage thumb;

    public UMImage(Context context, byte[] data) {
        this.data = data;
        this.url = null;
    }

    public UMImage(Context context, String url) {
        this.data = null;
        this.url = url;
    }

    public void setThumb(UMImage thumb) {
        this.thumb = thumb;
    }
}
