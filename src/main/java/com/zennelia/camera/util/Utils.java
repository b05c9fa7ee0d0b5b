package com.zennelia.camera.util;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

public class Utils {

    public static int getScreenW(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenH(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Meizu phones report the camera permission as granted even when the user refused it; there
     * the camera is opened once to see. Other makers: true.
     */
    public static boolean canMeizuUseCamera() {
        if (!"meizu".equalsIgnoreCase(Build.MANUFACTURER)) {
            return true;
        }
        Camera camera = null;
        try {
            camera = Camera.open();
            return camera != null;
        } catch (RuntimeException e) {
            return false;
        } finally {
            if (camera != null) {
                camera.release();
            }
        }
    }
}
