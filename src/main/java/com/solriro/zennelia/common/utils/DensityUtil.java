package com.solriro.zennelia.common.utils;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Unit conversion and screen sizes, in pixels.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dip(Context context, float px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** dp to pixels through the font scale, for text and sizes that follow the user's font size. */
    public static int dip2sp(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** The whole display's height, system bars included. */
    public static int getScreenRealH(Context context) {
        return realMetrics(context).heightPixels;
    }

    /** The whole display's width, system bars included. */
    public static int getScreenRealW(Context context) {
        return realMetrics(context).widthPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }
}
