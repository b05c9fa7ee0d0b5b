/*
 * Runs a camera preview that decodes barcodes from live frames, or from an image picked from the
 * gallery, and acts on the decoded text according to the launching intent's action. Once the
 * preview surface exists and camera permission is granted, initCamera opens the camera and starts
 * a repeating auto-focus loop on uiHandler. Preview frames that pass a once-per-second gate are
 * rotated and cropped on a separate decode thread, and any text found comes back to the UI thread
 * as a DECODE message. onResult then returns the text as a result, opens a web page, or starts a
 * web login through CapturePresenter. The success flag, shared by all these paths, stops further
 * decoding once a result is being handled.
 */
package net.zennelia.admin.module.capture;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;

import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.journeyapps.barcodescanner.camera.CameraConfigurationUtils;
import com.wansir.lib.logger.Logger;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.base.callback.OnPermissionCallback;
import net.zennelia.admin.constant.Request;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.helper.PdaScanHelper;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.CameraUtils;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.util.rxUtil.RxPermissionUtil;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Response;

/**
 * 拍摄二维码activity
 *
 *
 */
public class CaptureActivity extends MvpBaseActivity<CapturePresenter> implements Camera.AutoFocusCallback, Camera.ErrorCallback, Camera.PreviewCallback, Handler.Callback, SurfaceHolder.Callback, CapturePresenter.CaptureView {

    private static final String TAG = "CaptureActivity";
    private Camera camera;
    private Reader reader;
    /**
     * decodeHandler runs decode work on the thread started in onCreate, and uiHandler delivers
     * AUTO_FOCUS and DECODE messages to handleMessage on the thread that creates the activity.
     */
    private Handler decodeHandler, uiHandler = new Handler(this);
    /**
     * While success is set, no frame is decoded. inProgress and lastTime limit decoding to
     * one frame at a time, started at most once per second.
     */
    private boolean success = false;
    @BindView(R.id.content) View content;
    @BindView(R.id.surface_view) SurfaceView surfaceView;
    @BindView(R.id.progress) ContentLoadingProgressBar progressBar;
    @BindView(R.id.dkToolbar) DKToolbar mDKToolbar;
    @BindView(R.id.line) View line;
    private SoundPool sound;
    private static final int AUTO_FOCUS = 0;
    private static final int DECODE = 1;
    private static final int START_PREVIEW = 3;
    /**
     * Used, in milliseconds, both as the delay between auto-focus cycles and as the duration of
     * one sweep of the scan line.
     */
    private static final int AUTO_DELAY = 2000;
    /**
     * Crop window in the rotated frame, set by initCamera from the preview size and read by
     * decode; initCamera shows a worked example.
     */
    private Rect rect;//原始Rect
    /**
     * Hosts accepted by checkDomainName, filled once in onCreate.
     */
    private List<String> httpList = new ArrayList<>();
    boolean inProgress = false;
    long lastTime = 0;

    @Override protected void onCreate(Bundle savedInstanceState) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);//打开硬件加速
        super.onCreate(savedInstanceState);
        // Paired with openScan in onDestroy.
        PdaScanHelper.closeScan();
        initHttpList();
        // initViews only registers the surface callback, so the camera is opened later, in
        // surfaceCreated.
        initViews();
        //开启解析线程
        HandlerThread decodeThread = new HandlerThread("decode");
        decodeThread.start();
        // decode runs on this thread, off the UI thread, and a single looper thread runs posted
        // decodes one after another.
        decodeHandler = new Handler(decodeThread.getLooper());
        sound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        // This sound is played by onResult for each decoded text.
        sound.load(this, R.raw.tink, 1);
    }

    private void initHttpList() {
        httpList.add("k.app");
        httpList.add("solriro.cn");
        httpList.add("solriro.net");
        httpList.add("dokkr.net");
        httpList.add("dokkr.cn");
        httpList.add("zennelia.net");
        httpList.add("sonma.net");
        httpList.add("sonma.com.cn");
        httpList.add("duokesoft.com");
        httpList.add("selderix.net");
        httpList.add("selderix.org");
        httpList.add("dk8.co");
        httpList.add("k00.co");
        httpList.add("k78.co");
        httpList.add("k89.co");
    }

    @Override protected void onDestroy() {
        sound.release();
        PdaScanHelper.openScan();
        super.onDestroy();
    }

    @Override public int getLayoutId() {
        return R.layout.activity_capture;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home item finishes with success set, so no frame is decoded in between, and unlike
        // the back icon and back key it posts no RxBus event.
        if (item.getItemId() == android.R.id.home) {
            success = true;
            finish();
            return true;
        }
        return false;
    }

    private void initViews() {
        setupToolBar();
        setupCameraPreview();
    }

    private void setupToolBar() {

        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/jpeg");
                //所没有camera权限，申请camera权限
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
                    return;
                }
                startActivityForResult(intent, Request.IMAGE_PICK);
            }
        });
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {

            @Override public void onClick(View v) {
                onlyBackNotify();
            }
        });
    }

    @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onlyBackNotify();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shared by the toolbar back icon and the hardware back key: posts a BaseEvent with code 141
     * on RxBus, then finishes.
     */
    private void onlyBackNotify() {
        RxBus.getDefault().post(new BaseEvent<>(141));
        finish();
    }

    /**
     * Only the image-pick request with non-null data is handled; the presenter decodes the picked
     * image and calls onResult with the text, the same entry point as camera decoding.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == Request.IMAGE_PICK && data != null) {
            mPresenter.analysisImage(data);
        }
    }

    private void setupCameraPreview() {
        surfaceView.getHolder().addCallback(this);
        // One MultiFormatReader is reused for every frame.
        reader = new MultiFormatReader();
    }


    /**
     * Both the dialog button and cancelling the dialog finish the activity.
     */
    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.app_name));
        builder.setMessage(R.string.public_camera_error);
        builder.setPositiveButton(R.string.Option_QR_sure, new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override public void onCancel(DialogInterface dialog) {
                finish();
            }
        });
        builder.show();
    }

    @Override public void surfaceCreated(SurfaceHolder holder) {
        // The camera is opened only after the permission is granted; on denial a toast is shown
        // and no preview starts.
        RxPermissionUtil.INSTANCE.requestPermission(this, new OnPermissionCallback<Boolean>() {
            @Override
            public void onResponse(Boolean status) {
                if(status) initCamera();
                else toast(getString(R.string.no_permission) );
            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Opens camera 0, configures it for barcode scanning, and starts the preview and the focus
     * loop; any exception is reported through an error dialog posted to uiHandler. The scan line
     * animation starts in both cases.
     */
    private void initCamera() {
        try {
            camera = Camera.open(0);
            camera.setErrorCallback(this);
            camera.setPreviewCallback(this);
            // Rotates only the displayed preview for portrait; the bytes passed to onPreviewFrame
            // keep the sensor orientation, which is why decode rotates them.
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            CameraConfigurationUtils.setBarcodeSceneMode(parameters);
            CameraConfigurationUtils.setBestPreviewFPS(parameters);
            // Picks a supported preview size for the display size; point.x is the frame width and
            // point.y its height.
            Point point = CameraUtils.findBestPreviewSizeValue(parameters, getDisplaySize(getWindowManager().getDefaultDisplay()));
            parameters.setPreviewSize(point.x, point.y);
            int midLine = point.y * 3 / 4;
            // The crop square lies in the frame as rotated by decode, whose width is point.y and
            // height point.x. For a 1920x1080 preview: midLine = 810, left = 135, top = (1920 -
            // 810) / 2 = 555, right = 945, bottom = 1365, an 810 by 810 square centred in the
            // rotated frame.
            rect = new Rect((point.y - midLine) / 2, (point.x - midLine) / 2, point.y * 7 / 8, (point.x - midLine) / 2 + midLine);
            camera.setParameters(parameters);
            camera.setPreviewDisplay(surfaceView.getHolder());
            camera.startPreview();
            // handleMessage calls autoFocus, and its callback schedules the next AUTO_FOCUS after
            // AUTO_DELAY.
            uiHandler.sendEmptyMessage(AUTO_FOCUS);
        } catch (Exception exception) {
            exception.printStackTrace();
            uiHandler.post(new Runnable() {
                @Override public void run() {
                    displayFrameworkBugMessageAndExit();
                }
            });
        }
        // Moves the line down by the content height minus its own height and back again,
        // repeating, so it sweeps the content area.
        TranslateAnimation mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.ABSOLUTE, content.getHeight() - line.getHeight());
        mAnimation.setDuration(AUTO_DELAY);
        mAnimation.setInterpolator(new LinearInterpolator());
        mAnimation.setRepeatMode(Animation.REVERSE);
        mAnimation.setRepeatCount(Integer.MAX_VALUE);
        line.startAnimation(mAnimation);
    }

    /**
     * Uses Display.getSize, falling back to the older getWidth and getHeight where that method
     * does not exist.
     */
    private Point getDisplaySize(Display display) {
        Point size = new Point();
        try {
            display.getSize(size);
        } catch (NoSuchMethodError e) {
            size.x = display.getWidth();
            size.y = display.getHeight();
        }
        return size;
    }

    /**
     * Restarts the preview on a surface change and sets the frame callback again.
     */
    @Override public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
        if (camera != null) {
            camera.stopPreview();
            camera.setPreviewCallback(this);
            camera.startPreview();
        }
    }

    /**
     * The frame callback is cleared before release so no frame arrives for a released camera;
     * nulling camera also ends the focus loop, because handleMessage skips autoFocus when camera
     * is null.
     */
    @Override public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (line != null) {
            line.clearAnimation();
        }
    }

    @Override
    public void onError(int i, Camera camera) {
        // Camera errors only show a toast; the preview is not restarted.
        toast(R.string.public_camera_error);
    }

    @Override
    public void onPreviewFrame(byte[] bytes, final Camera camera) {
        // Skips the frame while a result is being handled, while a decode runs, or within 1000 ms
        // of the last decode start; lastTime is set when the decode thread picks the frame up, not
        // here.
        if (success || inProgress || (System.currentTimeMillis() - lastTime) <= 1000) {
            return;
        }
        // The preview size is read on the callback thread and captured together with the frame
        // bytes for the decode thread.
        final Camera.Size size = camera.getParameters().getPreviewSize();
        decodeHandler.post(new Runnable() {
            @Override public void run() {
                lastTime = System.currentTimeMillis();
                decode(size.width, size.height, bytes);
            }
        });
    }

    @Override
    public void onAutoFocus(boolean b, Camera camera) {
        // Called whether or not focus succeeded, so the loop keeps going while the camera exists.
        uiHandler.sendEmptyMessageDelayed(AUTO_FOCUS, AUTO_DELAY);
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case AUTO_FOCUS:
                if (camera != null) {
                    try {
                        camera.autoFocus(this);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
            case DECODE:
                // obj carries the decoded text sent by decode.
                onResult((String) message.obj);
                return true;
        }
        return false;
    }

    /**
     * Rotates the luminance plane of the frame, crops it to rect and tries to decode it; only
     * non-empty text is sent to the UI thread. inProgress is cleared in finally, so a failed
     * decode does not block later frames.
     */
    private void decode(int width, int height, byte[] source) {
        inProgress = true;
        byte[] data = new byte[source.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Rotates the width by height Y plane 90 degrees: source pixel (x, y) lands at row
                // x, column height - 1 - y of an image that is height wide. With width 4 and
                // height 2, pixel (0, 0) goes to index 1 and pixel (3, 1) to index 3 * 2 + 2 - 1 -
                // 1 = 6. Bytes after the first width * height stay zero.
                data[x * height + height - y - 1] = source[x + y * width];
            }
        }
        // The rotated image is height wide and width tall; the last argument mirrors the cropped
        // area horizontally.
        PlanarYUVLuminanceSource source1 = new PlanarYUVLuminanceSource(data, height, width, rect.left, rect.top, rect.width(), rect.height(), true);
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source1));
        try {
            Result result = reader.decode(bitmap);
            if (!TextUtils.isEmpty(result.getText())) {
                uiHandler.obtainMessage(DECODE, result.getText()).sendToTarget();
            }
        } catch (NotFoundException | ChecksumException | FormatException e) {
            if (e.getMessage() != null) {
                Log.e(TAG, e.getMessage());
            }
        } finally {
            inProgress = false;
        }
    }

    @Override
    public void onResult(String string) {
        Logger.d("decode success:%s", string);
        sound.play(1, 1f, 1f, 0, 0, 1);
        // The launching intent's action selects what to do with the text; with no action, or one
        // that is not listed, only the sound plays and success stays false, so later frames are
        // still decoded.
        String action = getIntent().getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case "web.login":
                onLoginResult(string);
                break;
            case "net.zennelia.admin.admin.bind":
                onBindResult(string);
                break;
            case "qrcode":
                onQrcodeResult(string);
                break;
        }
    }

    /**
     * Stops the scan line, blocks further decoding and returns the text to the caller under the
     * extra "qrcode" with RESULT_OK.
     */
    private void onQrcodeResult(String string) {
        if (line != null) {
            line.clearAnimation();
            line.setVisibility(View.INVISIBLE);
        }
        inProgress = false;
        success = true;
        Intent data = new Intent();
        data.putExtra("qrcode", string);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * URLs open in NWebActivity only when checkDomainName accepts the host, and a 32-character
     * text is sent as the random parameter of a web login. Rejected texts only show a toast and
     * leave success unset, so scanning goes on and the same code can show the toast again each
     * second.
     */
    private void onLoginResult(String string) {
        if (TextUtils.isEmpty(string)) return;
        if (string.startsWith("http")) {

            if (checkDomainName(string)) {
                Intent intent = NWebActivity.viewUrl(this, "", string, "1");
                startActivity(intent);
                finish();
            } else {
                toast(R.string.Option_QR_noTwoCode);
            }
        } else if (string.length() == 32) {
            // Set before the request so that no frame is decoded while it runs; userWebLoginFailed
            // clears it again.
            success = true;
            mPresenter.userWebLogin(new ParamsBuilder().put("random", string).build());
        } else {
            toast(R.string.Option_QR_noTwoCode);
        }
    }

    /**
     * Accepts only http or https, where the lowercased host equals a listed domain or ends with
     * "." plus one. For the entry "zennelia.net", "a.zennelia.net" and "ZENNELIA.NET" pass but "xduoke.net"
     * fails. A null or empty host fails.
     */
    private boolean checkDomainName(String string) {
        Uri uri = Uri.parse(string);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) {
            return false;
        }
        String host = uri.getHost();
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        host = host.toLowerCase(Locale.ROOT);
        if (httpList != null && httpList.size() > 0) {
            for (String s : httpList) {
                if (host.equals(s) || host.endsWith("." + s)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void userWebLoginSuccess(Response response) {
        line.clearAnimation();
        line.setVisibility(View.INVISIBLE);
        success = true;
        finish();
    }

    @Override
    public void userWebLoginFailed() {
        // Clears success and inProgress so frames are decoded again after the login call.
        success = false;
        inProgress = false;
    }

    /**
     * Works like onQrcodeResult but returns the text under the extra "bind".
     */
    private void onBindResult(String string) {
        line.clearAnimation();
        line.setVisibility(View.INVISIBLE);
        inProgress = false;
        success = true;
        Intent data = new Intent();
        data.putExtra("bind", string);
        setResult(RESULT_OK, data);
        finish();
    }
}
