package com.solriro.zennelia.common.utils;

import android.util.Log;

/**
 * The library's log: info, error and JSON lines under one tag (or the caller's).
 */
public final class L {
    private static final String TAG = "Zennelia";

    private L() {
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void json(String json) {
        json(TAG, json);
    }

    public static void json(String tag, String json) {
        Log.d(tag, String.valueOf(json));
    }
}
