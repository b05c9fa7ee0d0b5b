package net.zennelia.admin.module.catchingeye.imagepicker.util;

import android.media.ExifInterface;

import java.io.IOException;

/** Picture file helpers of the crop screen. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** How far (degrees, clockwise) a camera picture is turned, from its EXIF orientation; 0 when unknown. */
    public static int getBitmapDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException | RuntimeException e) {
            return 0;
        }
    }
}
