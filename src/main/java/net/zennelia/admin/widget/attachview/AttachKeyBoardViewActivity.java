/*
 * Shows a dialog-like activity at the bottom of the screen that combines an AttachKeyBoardView
 * with a DigitalKeyBoardView for entering a value. Callers open it through openEditor, which
 * stores the config and callback in static fields before starting it. onCreate finishes at once if
 * no config was stored. A confirm from either the panel button or the digital keyboard goes
 * through confirmClick, which asks the callback for an error message: an empty message accepts the
 * input, and anything else is shown as a warning. The cancel, back, outside-touch, keyboard-hide
 * and confirm closes all go through finishDialogActivity, which posts a keyboard-close event on
 * RxBus before finishing.
 */
package net.zennelia.admin.widget.attachview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.solriro.common.keyboard.DigitalKeyBoardView;
import com.solriro.zennelia.common.rxBus.RxBus;
import com.solriro.zennelia.common.utils.DensityUtil;

import java.lang.reflect.Method;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.Event;

public class AttachKeyBoardViewActivity extends BaseActivity {


    public static final String ATTACH_KEYBOARD_CONFIG = "ATTACH_KEYBOARD_CONFIG";

    private LinearLayout llInputView;
    /**
     * Static because the config reaches the activity through this field, not through the intent. A
     * later openEditor therefore replaces it for any instance that is still open.
     */
    private static AttachKeyBoardConfig attachKeyBoardConfig;
      private int keyBoardHeight;
    private static AttachKeyBoardViewEditorCallback mAttachKeyBoardViewEditorCallback;
    /**
     * Incremented by each openEditor, and each instance copies it in onCreate. Example: open A
     * (generation 1), then open B (generation 2) before A is destroyed. A's onDestroy sees 1 ≠ 2
     * and leaves B's callback in place.
     */
    private static int sEditorGeneration;
    private int mEditorGeneration;
    private AttachKeyBoardView attachKeyBoardView;
    private DigitalKeyBoardView digitalKeyBoardView;

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.widget_input_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Covers a start that did not go through openEditor, where no config was stored.
        if (attachKeyBoardConfig == null) {
            finish();
            return;
        }
        mEditorGeneration = sEditorGeneration;
        // Makes the window full width but only as tall as its content, anchored at the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setGravity(Gravity.BOTTOM);

        initView();
    }

    private void initView() {
        attachKeyBoardView = findViewById(R.id.attach_keyboard_view);
        llInputView = findViewById(R.id.ll_inputview);
        //禁用键盘
        disableShowSoftInput(attachKeyBoardView.etInput);

        digitalKeyBoardView = findViewById(R.id.digitalKeybaord);
        digitalKeyBoardView.setConfig(attachKeyBoardConfig.getKeyBoardConfig());
        digitalKeyBoardView.registerEditText(attachKeyBoardView.etInput);

        digitalKeyBoardView.setAnimatorListener(new DigitalKeyBoardView.AnimatorListener() {

            // Recorded by onAnimatorHide; until then it is 0.
            int defaultHeight = 0;

            @Override
            public Animator onAnimatorShow(final DigitalKeyBoardView view) {
                final ValueAnimator animator = ValueAnimator.ofInt(0, defaultHeight);

                animator.setDuration(100L);

                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {

                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // The animated value is a boxed Integer and is unboxed to set the height
                        // for each frame.
                        layoutParams.height = (int) (Integer) animation.getAnimatedValue();


                        view.setLayoutParams(layoutParams);


                    }
                });

                return animator;

            }

            @Override
            public Animator onAnimatorHide(DigitalKeyBoardView view) {
                defaultHeight = view.getHeight();

                ValueAnimator animator = ValueAnimator.ofInt(view.getHeight(), 0);
                // Closing is started as soon as the hide animator is requested, so hiding the
                // digital keyboard also ends the activity.
                finishDialogActivity();

                return animator;

            }
        });

        //确定事件
        digitalKeyBoardView.setOnConfirmClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (confirmClick(attachKeyBoardView.etInput.getText().toString(), attachKeyBoardView.getTvWarning())) {
                    // The order here is close first, then clear. finish does not stop this method,
                    // so the clear still runs.
                    if (attachKeyBoardConfig.isNeedCloseKeyBoard()) {
                        finishDialogActivity();

                    }
                    if (attachKeyBoardConfig.isNeedClearEditText()) {
                        attachKeyBoardView.etInput.setText("");

                    }

                }
            }
        });

        if (attachKeyBoardConfig!=null) {
            // setData replaces the texts read from XML with the config's. Its setText fires the
            // text watcher, but the listener is only set below, so onInputEvent is not called for
            // this refill.
            attachKeyBoardView.setData(attachKeyBoardConfig);

        }

        attachKeyBoardView.setListener(new AttachKeyBoardView.AttachViewListener() {
            @Override
            public void onCancelClick() {
                // The activity finishes first and then the caller's cancel callback is notified.
                finishDialogActivity();
                if (mAttachKeyBoardViewEditorCallback!=null){
                    mAttachKeyBoardViewEditorCallback.onCancelClick();

                }

            }

            @Override
            public void onInputEvent(Editable s, TextView tvWarning) {
                // The first edit after a warning slides it out and keeps its space, because it
                // becomes INVISIBLE rather than GONE.
                if (tvWarning.getVisibility() == View.VISIBLE) {
                    tvWarning.startAnimation(translateAnimationViewGone());
                    tvWarning.setVisibility(View.INVISIBLE);

                }

            }

            @Override
            public void onConfirmClick(String text, TextView tvWarning) {

                if (confirmClick(text, tvWarning)) {

                    // This path clears first and then closes, and it uses the
                    // isNeedCloseAttachView flag instead of isNeedCloseKeyBoard.
                    if (attachKeyBoardConfig.isNeedClearEditText()) {
                        attachKeyBoardView.etInput.setText("");
                    }
                    if (attachKeyBoardConfig.isNeedCloseAttachView()){
                        finishDialogActivity();

                    }

                }

            }
        });


    }

    /**
     * 当窗口焦点改变时回调
     *
     * @param hasFocus true 获取焦点false-失去焦点
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (hasFocus) {
            // Measured again each time the window regains focus, so the callback can receive the
            // same height more than once. Example: if llInputView is 300 px tall and 15 dp comes
            // to 45 px, the reported height is 255.
            keyBoardHeight = llInputView.getHeight() - DensityUtil.dip2px(mContext, 15F);
            if (mAttachKeyBoardViewEditorCallback != null) {
                mAttachKeyBoardViewEditorCallback.onKeyBoardHeightChanged(keyBoardHeight);
            }
        }
    }


    /**
     * With no callback, every confirm is refused and no warning is shown. TextUtils.isEmpty treats
     * a null message as empty, so null also means success. Example: if the callback returns "Too
     * large", the warning shows that text and false is returned.
     */
    private boolean confirmClick(String text, TextView tvWarning) {

        if (mAttachKeyBoardViewEditorCallback == null) {
            return false;
        }
        String msg = mAttachKeyBoardViewEditorCallback.onConfirmClick(text);


        boolean isSuccess = TextUtils.isEmpty(msg);
        if (!isSuccess) {
            tvWarning.setVisibility(View.VISIBLE);
            // AttachKeyBoardView.init resets this background to transparent on its next refill.
            tvWarning.setBackgroundColor(Color.parseColor("#FFDFDF"));
            tvWarning.setText(msg);

        }
        return isSuccess;
    }

    /**
     * 打开键盘
     *
     * @param context       context
     * @param inputCallback 键盘回调
     */
    public static void openEditor(Context context, @NonNull AttachKeyBoardConfig config, AttachKeyBoardViewEditorCallback inputCallback) {
        Intent intent = new Intent(context, AttachKeyBoardViewActivity.class);

        // Starting an activity from a context that is not an Activity requires a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        }

        // The statics must be set before startActivity so that onCreate finds them.
        attachKeyBoardConfig = config;
        mAttachKeyBoardViewEditorCallback = inputCallback;
        sEditorGeneration++;
        context.startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // Posts the close event and finishes, then lets the default back handling run as well.
        finishDialogActivity();
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //当触摸事件在最基层与边缘关闭
        if (event.getAction() == MotionEvent.ACTION_DOWN && isOutOfBounds(this, event)) {
            finishDialogActivity();
            return true;
        } else {
            return super.onTouchEvent(event);
        }


    }

    private boolean isOutOfBounds(Activity context, MotionEvent event) {

        final int x = (int) event.getX();
        final int y = (int) event.getY();
        final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        final View decorView = context.getWindow().getDecorView();
        // The slop widens the window's edges. Example: with a slop of 16 and a width of 1080, x =
        // 1090 counts as inside, while x = -20 counts as outside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));

    }

    public void finishDialogActivity() {
        // The event is posted before finish, so subscribers hear of the close even though the
        // activity is finishing.
        RxBus.getInstance().post(new BaseEvent<>(Event.EVENT_KEYBOARD_CLOSE));
        finish();
        // Called after finish to replace the exit transition with the bottom slide-out animation.
        overridePendingTransition(0, R.anim.bottom_slide_out);

    }

    public Animation translateAnimationViewGone() {
        // The 100 ms set here replaces whatever duration the animation resource declares.
        Animation rightOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_slide_out);
        rightOutAnim.setDuration(100);
        return rightOutAnim;
    }

    public Animation translateAnimationViewVisible() {
        Animation rightOutAnim = AnimationUtils.loadAnimation(mContext, R.anim.bottom_slide_out);
        rightOutAnim.setDuration(100);
        return rightOutAnim;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the callback is cleared, unless a later openEditor replaced it; the static config
        // stays until the next openEditor.
        if (mEditorGeneration == sEditorGeneration) {
            mAttachKeyBoardViewEditorCallback = null;
        }

    }

    public void disableShowSoftInput(EditText searchEditText) {
        // On these old versions, clearing the input type keeps the soft keyboard from appearing.
        if (Build.VERSION.SDK_INT <= 10) {
            searchEditText.setInputType(InputType.TYPE_NULL);
        } else {
            Class<EditText> cls = EditText.class;
            Method method;
            try {
                // Each method name is tried separately. A lookup that fails throws and is ignored,
                // so whichever method exists is called with false.
                method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(searchEditText, false);
            } catch (Exception e) {
            }

            try {
                method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
                method.setAccessible(true);
                method.invoke(searchEditText, false);
            } catch (Exception e) {
            }
        }
    }




    public interface OnScrollListener {
        void scrollChanged(int l, int t, int oldl, int oldt, int diff);
        void scrollChangedOffset(int offset, int min, int max);
    }



}
