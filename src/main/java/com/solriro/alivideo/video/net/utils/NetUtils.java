package com.solriro.alivideo.video.net.utils;

import android.content.Context;

public class NetUtils {

    /** Whether the device has a connected network (the shared NetUtils' answer). */
    public static boolean isConnected(Context context) {
        return com.solriro.zennelia.common.utils.NetUtils.isConnected(context);
    }
}
