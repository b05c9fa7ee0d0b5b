package net.zennelia.admin.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * Told what the camera view took: a picture (taken or picked from the album), or a recording.
 */
public interface JCameraListener {

    void captureSuccess(Bitmap bitmap);

    void recordSuccess(String url, Bitmap firstFrame);

    void albumClick();
}
