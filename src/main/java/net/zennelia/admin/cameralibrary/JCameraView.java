package net.zennelia.admin.cameralibrary;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.cameralibrary.listener.ErrorListener;
import net.zennelia.admin.cameralibrary.listener.JCameraListener;

/**
 * A photo camera screen part: the back camera's live preview under the scan mask, a still picture
 * shown in its place, and two buttons, one taking the picture, one opening the album. The camera
 * is opened on a thread of its own when the preview surface appears and released on
 * {@link #onPause()}; when it can't be opened the error listener is told on that thread.
 */
public class JCameraView extends FrameLayout implements SurfaceHolder.Callback {

    private final SurfaceView preview;
    private final ScanView scanView;
    private final ImageView photo;
    private final Button captureButton;

    private Camera camera;
    private int cameraSession;
    private boolean capturing;
    private JCameraListener jCameraListener;
    private ErrorListener errorListener;

    public JCameraView(Context context) {
        this(context, null);
    }

    public JCameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
        preview = new SurfaceView(context);
        preview.getHolder().addCallback(this);
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        photo = new ImageView(context);
        photo.setScaleType(ImageView.ScaleType.FIT_CENTER);
        photo.setVisibility(GONE);
        addView(photo, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scanView = new ScanView(context);
        addView(scanView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.CENTER);
        captureButton = new Button(context);
        captureButton.setText(R.string.camera_capture);
        captureButton.setOnClickListener(v -> takePicture());
        Button albumButton = new Button(context);
        albumButton.setText(R.string.camera_album);
        albumButton.setOnClickListener(v -> {
            if (jCameraListener != null) jCameraListener.albumClick();
        });
        buttons.addView(albumButton);
        buttons.addView(captureButton);
        addView(buttons, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public void setJCameraLisenter(JCameraListener listener) {
        jCameraListener = listener;
    }

    public void setErrorLisenter(ErrorListener listener) {
        errorListener = listener;
    }

    public void showScanView(boolean show) {
        scanView.setVisibility(show ? VISIBLE : GONE);
    }

    /** Shows the picture in place of the preview; null goes back to the preview. */
    public void setPhoto(Bitmap bitmap) {
        photo.setImageBitmap(bitmap);
        photo.setVisibility(bitmap == null ? GONE : VISIBLE);
        captureButton.setEnabled(bitmap == null);
    }

    /** A picture picked from the album: shown, and handed on as the camera's own would be. */
    public void setAlumPhoto(Bitmap bitmap) {
        if (bitmap == null) return;
        setPhoto(bitmap);
        if (jCameraListener != null) jCameraListener.captureSuccess(bitmap);
    }

    /** Back to the live preview, ready for the next picture. */
    public void confirmClick() {
        setPhoto(null);
        if (camera != null) {
            camera.startPreview();
        } else if (preview.getHolder().getSurface().isValid()) {
            openCamera(preview.getHolder());
        }
    }

    /** Releases the camera; it is opened again when the preview surface comes back. */
    public void onPause() {
        releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera(final SurfaceHolder holder) {
        final int session = cameraSession;
        new Thread(() -> {
            Camera opened = null;
            try {
                opened = Camera.open();
                if (opened == null) throw new RuntimeException("no back camera");
                opened.setDisplayOrientation(90);
                opened.setPreviewDisplay(holder);
                opened.startPreview();
                synchronized (JCameraView.this) {
                    if (session != cameraSession) {
                        opened.release();
                        return;
                    }
                    camera = opened;
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (opened != null) opened.release();
                if (errorListener != null) errorListener.onError();
            }
        }, "JCameraView").start();
    }

    private synchronized void releaseCamera() {
        cameraSession++;
        capturing = false;
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private synchronized void takePicture() {
        if (camera == null || capturing) return;
        capturing = true;
        camera.takePicture(null, null, (data, taken) -> {
            capturing = false;
            Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            if (bitmap == null) return;
            // The sensor lies landscape; the preview is turned 90 degrees, so the picture is too.
            Matrix matrix = new Matrix();
            matrix.postRotate(90);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            setPhoto(bitmap);
            if (jCameraListener != null) jCameraListener.captureSuccess(bitmap);
        });
    }
}
