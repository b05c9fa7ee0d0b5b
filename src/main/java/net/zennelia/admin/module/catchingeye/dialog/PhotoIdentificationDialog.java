/*
 * Shows a bottom-anchored dialog, which the user cannot cancel, previewing a captured photo with
 * the reading fee. The start button switches it to a catching state, with a pulsing mask over the
 * image and a running stopwatch. A java.util.Timer ticks every 10 ms on its own thread and posts
 * messages to a Handler, which counts hundredths of a second and redraws the elapsed time.
 * eyeSuccess dismisses the dialog and returns the final elapsed text. Outside 3D mode it also
 * manages an optional reference image through the hosting PhotoIdentificationActivity. Usual
 * order: setImageAndShow, the start button, then eyeSuccess or dismiss.
 */
package net.zennelia.admin.module.catchingeye.dialog;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import net.selderix.mcxd.ui.module.flutter.helper.FlutterJumpHelper;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.catchingeye.PhotoIdentificationActivity;
import net.zennelia.admin.util.DensityUtil;
import com.solriro.zennelia.common.utils.SpanUtils;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * 拍照识别
 */
public class PhotoIdentificationDialog extends Dialog {

    private TextView mTime;
    private Context mContext;
    private View rootView;

    private View timeLayout;
    private TextView eyeTips;
    private ImageView exteriorImage;

    private FrescoImageView imageView;
    private FrescoImageView maskImage;
    private View maskLayout;
    /**
     * Its current height is the target height when the preview is resized to the image's aspect
     * ratio.
     */
    private View imageLayout;

    private View startEye;

    private View closeView;
    private TextView rePhoto;

    private View standardLayout;
    private TextView standardText;
    private View standardDelete;
    private FrescoImageView standardImage;
    /**
     * Set only through setStandardUri with a non-null value; the "look" menu option reads it.
     */
    private Uri standardUri;

    private PhotoIdentificationListener listener;

    private boolean from3D;

    private final int height;

    public PhotoIdentificationDialog(@NonNull Context context, boolean is3D) {
        super(context, R.style.EyeDialog);
        mContext = context;
        // Must be assigned before initView, which reads it for the retry label and the
        // reference-image section.
        from3D = is3D;
        setContentView(R.layout.dialog_identification_photo);
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        Window window = getWindow();
        // Same sizing as the success dialog: 9/11.5 of the screen height, for example 1800 px on a
        // 2300 px screen.
        height = (int) (DensityUtil.getScreenH(context) * 9 / 11.5);
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = height;
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        window.setWindowAnimations(R.style.identification);
        initView();
    }

    private void initView() {
        rootView = findViewById(R.id.root);
        timeLayout = findViewById(R.id.time_layout);

        eyeTips = findViewById(R.id.eye_tips);
        mTime = findViewById(R.id.time);
        exteriorImage = findViewById(R.id.exterior_image);

        imageLayout = findViewById(R.id.image_layout);
        maskLayout = findViewById(R.id.mask_layout);
        imageView = findViewById(R.id.image);
        maskImage = findViewById(R.id.mask_image);

        startEye = findViewById(R.id.start_eye);
        // The listener is told first, then the UI switches to the catching state and the stopwatch
        // starts.
        startEye.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.startEye();
                }
                updateUI(true);
                start();
            }
        });

        closeView = findViewById(R.id.close);
        rePhoto = findViewById(R.id.re_photo);

        rePhoto.setText(mContext.getString(from3D ? R.string.re_choose : R.string.re_catching));

        // Close and retry behave the same way; the dismiss override stops the timer and the
        // animation as the dialog closes.
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rePhoto();
                }
                dismiss();
            }
        });

        rePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.rePhoto();
                }
                dismiss();
            }
        });

        standardLayout = findViewById(R.id.standard_layout);
        // The reference-image section appears only outside 3D mode.
        standardLayout.setVisibility(!from3D ? View.VISIBLE : View.GONE);
        standardText = findViewById(R.id.standard_text);
        standardText.setText(R.string.take_photo_n_water);
        standardDelete = findViewById(R.id.standard_delete);
        standardImage = findViewById(R.id.standard_image);
        // Asks the activity to delete the reference image, then restores the text prompt; if the
        // context is another type, only the views reset.
        standardDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mContext instanceof PhotoIdentificationActivity) {
                    ((PhotoIdentificationActivity) mContext).deleteStandardImage();
                }
                standardText.setVisibility(View.VISIBLE);
                standardDelete.setVisibility(View.GONE);
                standardImage.setVisibility(View.GONE);
            }
        });
        standardText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getStandardImage();
            }
        });
        standardImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu items by index: 0 opens the image browser, 1 replaces the reference image,
                // 2 closes the menu.
                new AlertDialog.Builder(mContext)
                        .setItems(new CharSequence[]{
                                ConstantKeyManager.INSTANCE.getKeyText(R.string.look),
                                ConstantKeyManager.INSTANCE.getKeyText(R.string.retake_photo_water),
                                ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_pay_cancel),
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which) {
                                switch (which) {
                                    case 0:
                                        ArrayList<String> images = new ArrayList<>();
                                        // The URI is added only when its text is non-empty;
                                        // otherwise the browser is opened with an empty list.
                                        if (!standardUri.toString().isEmpty()) {
                                            images.add(standardUri.toString());
                                        }
                                        FlutterJumpHelper.jumpImageBrowser(mContext, images, "", 0);
                                        break;
                                    case 1:
                                        getStandardImage();
                                        break;
                                    case 2:
                                        dialogInterface.dismiss();
                                        break;
                                }
                            }
                        }).show();
            }
        });
    }

    /**
     * Deletes the current reference image before requesting a new one; does nothing unless the
     * context is PhotoIdentificationActivity.
     */
    private void getStandardImage() {
        if (mContext instanceof PhotoIdentificationActivity) {
            ((PhotoIdentificationActivity) mContext).deleteStandardImage();
            ((PhotoIdentificationActivity) mContext).getStandardImage();
        }
    }

    /**
     * A null URI is ignored and the current state kept; a non-null one swaps the prompt text for
     * the image and its delete button.
     */
    public void setStandardUri(Uri standardUri) {
        if (null == standardUri) {
            return;
        }
        this.standardUri = standardUri;
        standardImage.loadView(standardUri);
        standardImage.setVisibility(View.VISIBLE);
        standardDelete.setVisibility(View.VISIBLE);
        standardText.setVisibility(View.GONE);
    }

    /**
     * Resets the counter and stops any running timer first, so a reused dialog starts at 0; then
     * loads the image, shows, and enters the preview state.
     */
    public void setImageAndShow(Uri uri) {
        initLocalData();
        setControllerListener(imageView, uri);
        show();
        updateUI(false);
    }

    /**
     * isEye true means the catching state; false means the preview state with the fee text.
     */
    private void updateUI(boolean isEye) {

        // The reference section is hidden while catching; otherwise it is shown only outside 3D
        // mode.
        standardLayout.setVisibility(isEye ? View.GONE : (!from3D ? View.VISIBLE : View.GONE));

        if (!isEye) {
            mTime.setText(R.string.A_1688_feeExplanation);
            DataManager manager = DataManager.getInstance();
            manager.getEyeTemplateType();
            // price is built once and used both in the full text and as the substring passed to
            // SpanUtils.setForeground with orange, so the two always match.
            String price = manager.getEyeTemplatePrice() + ConstantKeyManager.INSTANCE.getKeyText(R.string.money_unit);
            String text = ConstantKeyManager.INSTANCE.getKeyText(R.string.A_1688_readingFeeThisTime) + price;
            eyeTips.setText(SpanUtils.setForeground(text, price, ContextCompat.getColor(mContext, R.color.orange)));
        } else {
            eyeTips.setText(R.string.catching);
            startAnimation();
        }

        // INVISIBLE keeps these buttons' space in the layout, so nothing shifts when they hide,
        // whereas the mask views below use GONE.
        closeView.setVisibility(isEye ? View.INVISIBLE : View.VISIBLE);
        startEye.setVisibility(isEye ? View.INVISIBLE : View.VISIBLE);
        rePhoto.setVisibility(isEye ? View.INVISIBLE : View.VISIBLE);

        maskLayout.setVisibility(isEye ? View.VISIBLE : View.GONE);
        maskImage.setVisibility(isEye ? View.VISIBLE : View.GONE);

        exteriorImage.setImageDrawable(ContextCompat.getDrawable(mContext, isEye ? R.mipmap.eye_identification : R.mipmap.ready_eye));
    }

    /**
     * Sets the counter to 0, sec to 0 and millisecond to "0", so eyeSuccess and the display start
     * from 0.0s.
     */
    private void initLocalData() {
        mlCount = 0;
        sec = 0;
        millisecond = "0";

        stop();
    }

    private void setControllerListener(FrescoImageView imageView, Uri uri) {

        // A null URI leaves the current image and controller unchanged.
        if (uri == null) {
            return;
        }

        // This one LayoutParams object is changed and then set on imageView, maskImage and
        // maskLayout, so all three share the same size.
        ViewGroup.LayoutParams surfaceParams = imageView.getLayoutParams();

        BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                // Without image info nothing is resized.
                if (imageInfo == null) {
                    return;
                }
                int srcHeight = imageInfo.getHeight();
                int srcWidth = imageInfo.getWidth();

                surfaceParams.height = imageLayout.getHeight();
                // Keeps the aspect ratio at the layout's height: a 3000x4000 image in a 1200 px
                // tall layout gets 3000 * 1200 / 4000 = 900 px width.
                surfaceParams.width = (int) ((srcWidth * imageLayout.getHeight()) / (float) srcHeight);

                imageView.setLayoutParams(surfaceParams);
                maskImage.setLayoutParams(surfaceParams);

                // The mask layout takes the same size plus 10 dp padding on each side.
                setMaskLayout(surfaceParams);
            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                Log.d("TAG", "Intermediate image received");
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                throwable.printStackTrace();
            }
        };

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(controllerListener)
                .setUri(uri)
                .build();
        imageView.setController(controller);
    }

    private void setMaskLayout(ViewGroup.LayoutParams params) {
        // 10 dp converted to pixels for the screen density.
        int size = DensityUtil.dip2px(mContext, 10.0F);
        maskLayout.setPadding(size, size, size, size);
        maskLayout.setLayoutParams(params);
    }

    /**
     * Holds the most recently started animator so dismiss can cancel it.
     */
    private ObjectAnimator alpha;

    @SuppressLint("WrongConstant")
    private void startAnimation() {
        // Fades the mask between 0.2 and 0.5 alpha over 1 s and back (REVERSE), repeating until
        // stopAnimation cancels it.
        alpha = ObjectAnimator.ofFloat(maskImage, "alpha", 0.2f, 0.5f);
        alpha.setDuration(1000);
        alpha.setInterpolator(new LinearInterpolator());
        alpha.setRepeatCount(ValueAnimator.INFINITE);
        alpha.setRepeatMode(ValueAnimator.REVERSE);
        alpha.start();
    }

    /**
     * Every path that closes the dialog passes through here, including close, retry and
     * eyeSuccess, so the timer and pulse always stop before the window goes.
     */
    @Override
    public void dismiss() {
        stop();
        stopAnimation();
        super.dismiss();
    }

    /**
     * dismiss stops the timer first, so sec and millisecond are final; for example, mlCount 1234
     * returns the label followed by "12.34s".
     */
    public String eyeSuccess() {
        dismiss();
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.time_suck) + sec + "." + millisecond + "s";
    }

    private void stopAnimation() {
        if (alpha != null) {
            alpha.cancel();
        }
    }

    /**
     * Number of 10 ms ticks, that is, hundredths of a second since the last reset.
     */
    private int mlCount;
    private int sec;
    private String millisecond = "0";
    private TimerTask task;
    private Timer timer;
    /**
     * The last message the timer task sent; stop uses its what value to remove queued ticks.
     */
    private Message msg;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                mlCount++;
                // Example: mlCount 6543 gives totalSeconds 65, mc 43, min 1, and sec = 65 % 60 +
                // 60 = 65, so sec always equals totalSeconds and the display reads 65.43s.
                int totalSeconds = mlCount / 100;
                int mc = mlCount % 100;
                int min = totalSeconds / 60;
                sec = totalSeconds % 60 + min * 60;
                try {
                    // Pads single-digit hundredths: mc 7 becomes "07", so the display reads 3.07s
                    // rather than 3.7s.
                    if (mc < 10) {
                        millisecond = "0" + mc;
                    } else {
                        millisecond = String.valueOf(mc);
                    }
                    mTime.setText(ConstantKeyManager.INSTANCE.getKeyText(R.string.time_suck) + sec + "." + millisecond + "s");
                } catch (Exception e) {
                }
            }
            super.handleMessage(msg);
        }
    };

    //开始计时
    public void start() {
        // The null check stops a second start from adding another timer while one is running.
        if (null == timer) {
            if (task == null) {
                task = new TimerTask() {
                    @Override
                    public void run() {
                        // The first tick constructs a Message, later ticks take one from the pool,
                        // and what = 1 is the value handleMessage checks.
                        if (null == msg) {
                            msg = new Message();
                        } else {
                            msg = Message.obtain();
                        }
                        msg.what = 1;
                        handler.sendMessage(msg);
                    }
                };
            }
            // A daemon Timer, first run after 10 ms and then with a fixed delay of 10 ms after
            // each run.
            timer = new Timer(true);
            timer.schedule(task, 10, 10);
        }
    }

    //结束计时
    public void stop() {
        // A cancelled Timer or TimerTask cannot be scheduled again, so both are nulled here and
        // the next start builds fresh ones.
        if (null != task) {
            task.cancel();
        }
        task = null;
        if (null != timer) {
            timer.cancel();
            timer.purge();
        }
        timer = null;
        // Removes queued ticks so none advances the counter after stopping; this applies only once
        // a tick has created msg.
        if (null != handler) {
            if (null != msg) {
                handler.removeMessages(msg.what);
            }
        }
    }

    public void setListener(PhotoIdentificationListener listener) {
        this.listener = listener;
    }

    /**
     * startEye fires before the UI switches to catching; rePhoto fires from both close and retry,
     * just before dismissing.
     */
    public interface PhotoIdentificationListener {
        void startEye();

        void rePhoto();
    }
}
