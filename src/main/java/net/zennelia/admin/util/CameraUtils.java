package net.zennelia.admin.util;

import android.graphics.Point;
import android.hardware.Camera;

import java.util.List;

/**
 * Camera settings.
 */
public class CameraUtils {

    /**
     * The supported preview size whose shape is nearest the screen's (the preview is landscape,
     * so a portrait screen is compared turned), the larger on a tie; the current preview size when
     * the camera lists none.
     */
    public static Point findBestPreviewSizeValue(Camera.Parameters parameters, Point screen) {
        double screenRatio = (double) Math.max(screen.x, screen.y) / Math.max(1, Math.min(screen.x, screen.y));
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size best = null;
        double bestDiff = Double.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                double ratio = (double) Math.max(size.width, size.height) / Math.max(1, Math.min(size.width, size.height));
                double diff = Math.abs(ratio - screenRatio);
                if (best == null || diff < bestDiff - 1e-6
                        || (Math.abs(diff - bestDiff) <= 1e-6 && size.width * size.height > best.width * best.height)) {
                    best = size;
                    bestDiff = diff;
                }
            }
        }
        if (best == null) best = parameters.getPreviewSize();
        return new Point(best.width, best.height);
    }
}
