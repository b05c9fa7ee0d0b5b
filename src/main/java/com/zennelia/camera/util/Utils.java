package com.zennelia.camera.util;

import android.hardware.Camera;
import android.os.Build;

import com.solriro.zennelia.common.utils.DensityUtil;

/**
 * Screen sizes and dp conversion (the shared DensityUtil's), and the camera check for Meizu
 * phones.
 */
public class Utils extends DensityUtil {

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
