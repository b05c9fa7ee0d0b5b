package com.solriro.zennelia.common.utils;

import android.content.Context;
import android.os.Build;

/**
 * The status bar behind the app's toolbars: from KitKat on the toolbars are drawn under a
 * translucent status bar and keep its height free.
 */
public final class StatusBarUtils {
    private StatusBarUtils() {
    }

    public static boolean needInsert(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
