/*
 * Shows a bottom-docked, dimmed activity with a single input field driven by the custom digital
 * keyboard, and reports confirm and cancel to a caller-supplied callback. openEditor must run
 * first: it puts the config and callback into static fields and bumps a generation counter before
 * starting the activity, and onCreate reads those statics. Both confirm paths go through
 * confirmClick, where an empty message from the callback means the text was accepted. Closing goes
 * through finishDialogActivity, which posts a bus event, finishes and slides the window out.
 * onDestroy releases the static callback only if no newer openEditor has replaced it.
 */
package com.solriro.common.keyboard.attachview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.zennelia.base.ZenneliaBaseActivity;
import com.solriro.common.R;
import com.solriro.common.keyboard.DensityUtil;
import com.solriro.common.keyboard.DigitalKeyBoardView;
import com.solriro.zennelia.common.rxBus.BaseEvent;
import com.solriro.zennelia.common.rxBus.RxBus;
import com.solriro.zennelia.common.utils.SystemUtils;

public class AttachKeyBoardViewActivity extends ZenneliaBaseActivity {
    /**
     * 用户配置
     */
    private static AttachKeyBoardConfig attachKeyBoardConfig = null;
    private DigitalKeyBoardView digitalKeyBoardView;
    public static final String ATTACH_KEYBOARD_CONFIG = "ATTACH_KEYBOARD_CONFIG";
    private EditText etInput;//输入框
    private int keyBoardHeight;
    private RelativeLayout llInputView;
    /**
     * Static, so it outlives the activity instance; openEditor sets it and onDestroy of the
     * instance opened for it clears it back to null.
     */
    private static AttachKeyBoardViewEditorCallback mAttachKeyBoardViewEditorCallback;
    /**
     * Incremented by every openEditor call; paired with mEditorGeneration to tell whether this
     * instance still owns the static callback.
     */
    private static int sEditorGeneration;
    /**
     * Example: open A sets 1 and A copies 1; open B before A is destroyed sets 2; A's onDestroy
     * sees 1 != 2 and leaves B's callback in place.
     */
    private int mEditorGeneration;

    @Override
    public int getLayoutId() {
        return R.layout.duokecommon_widget_input_view;
    }

    @Override
    protected void beforeSetContentView() {

    }

    @Override
    protected void afterSetContentView() {

    }

    /**
     * 将窗口显示在底部，并按配置设置背景灰度
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no config there is nothing to build, so the activity closes at once.
        if (attachKeyBoardConfig == null) {
            finish();
            return;
        }
        // Taken here so that any later openEditor call makes this instance's copy stale.
        mEditorGeneration = sEditorGeneration;
        // Full width but only as tall as its content, so together with bottom gravity it sits like
        // a bottom sheet.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置 Activity 到底部
        getWindow().setGravity(Gravity.BOTTOM);
        // 按配置设置灰度指数(dimAmount),意义为背景变为灰色的深度
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.dimAmount = attachKeyBoardConfig.getBackgroundDim();
        getWindow().setAttributes(layoutParams);
        // 设置由setDimAmount开启背景dim
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        initView();
    }

    private void initView() {
        final AttachDialogView attachDialogView = findViewById(R.id.attach_dialog_view);
        etInput = attachDialogView.editText;
        llInputView = findViewById(R.id.ll_inputview);
        SystemUtils.disableShowSoftInput(etInput);
        digitalKeyBoardView = findViewById(R.id.digitalKeybaord);
        digitalKeyBoardView.setConfig(attachKeyBoardConfig.getKeyBoardConfig());
        // The custom keyboard edits the same field the dialog view exposes.
        digitalKeyBoardView.registerEditText(etInput);
        digitalKeyBoardView.setAnimatorListener(new DigitalKeyBoardView.AnimatorListener() {
            // Shared by the show and hide animators: hide records the current height and show
            // grows back to it. Before the first hide it is 0, so show animates from 0 to 0.
            int defaultHeight = 0;
            @Override
            public Animator onAnimatorShow(final DigitalKeyBoardView view) {
                ValueAnimator valueAnimator = ValueAnimator.ofInt(0, defaultHeight);
                valueAnimator.setDuration(100);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        // Each frame writes the animated height into the layout params, and
                        // setLayoutParams applies it to the view.
                        int h = (Integer) animation.getAnimatedValue();
                        ViewGroup.LayoutParams param = view.getLayoutParams();
                        param.height = h;
                        view.setLayoutParams(param);
                    }
                });

                return valueAnimator;
            }

            @Override
            public Animator onAnimatorHide(DigitalKeyBoardView view) {//改动画高度
                defaultHeight = view.getHeight();
                ValueAnimator valueAnimator = ValueAnimator.ofInt(view.getHeight(), 0);
                // Hiding the keyboard also closes the whole activity.
                finishDialogActivity();
                return valueAnimator;
            }
        });
        digitalKeyBoardView.setOnConfirmClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                //处理回调
                if (confirmClick(etInput.getText().toString())) {
                    if (attachKeyBoardConfig.isNeedCloseKeyBoard()) {
                        finishDialogActivity();
                    }
                    if (attachKeyBoardConfig.isNeedClearEditText()) {
                        etInput.setText("");
                    }
                }
            }
        });
        /**
         * 用户配置
         */
        if (attachKeyBoardConfig != null) {
            attachDialogView.setData(attachKeyBoardConfig);
        }
        // An adapter callback is given this activity so it can later push text back through
        // setAttachInputViewContent.
        if (null != mAttachKeyBoardViewEditorCallback) {
            if (mAttachKeyBoardViewEditorCallback instanceof AttachKeyBoardViewEditorAdapter) {
                ((AttachKeyBoardViewEditorAdapter) mAttachKeyBoardViewEditorCallback).setAttachKeyBoardActivity(this);
            }
        }
        attachDialogView.setListener(new AttachDialogListener() {
            @Override
            public void onCancel() {//取消的时候，关闭弹窗并回调
                finishDialogActivity();
                // finish() only schedules the close, so the callback still runs while this
                // activity exists.
                if (null != mAttachKeyBoardViewEditorCallback) {
                    mAttachKeyBoardViewEditorCallback.onCancelClick();
                }

            }

            @Override
            public void onConfirm(String content) {//确定得时候，点击自定义键盘的=键
                // Only content ending in a number is handled. equalsClick runs first and the field
                // is then re-read, so the callback sees the text after that click rather than
                // content.
                if (digitalKeyBoardView.isEndWithNumber(content)) {
                    digitalKeyBoardView.equalsClick();
                    String comtent = etInput.getText().toString().trim();
                    // Unlike the keyboard's confirm key, this path clears before closing and
                    // always closes on acceptance, regardless of isNeedCloseKeyBoard.
                    if (confirmClick(comtent)) {
                        if (attachKeyBoardConfig.isNeedClearEditText()) {
                            etInput.setText("");
                        }
                        finishDialogActivity();
                    }

                }

            }
        });
    }


    public interface OnScrollListener {
        // 滚动变化时调用
        void scrollChanged(int l, int t, int oldl, int oldt, int dir);
        // 滚动偏移变化时调用
        void scrollChangedOffset(int l, int t, int dir);
    }


    /**
     * 窗口焦点改变事件,初始化键盘起始位位置
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Measured only once focus is gained, because the views are laid out by then. Example:
            // a 300 px input view and a dip2px result of 30 give 270.
            keyBoardHeight = llInputView.getHeight() - DensityUtil.dip2px(mContext, 15f);
        }
    }

    public void setAttachInputViewContent(String result) {
        // Needs initView to have run, because etInput is assigned there.
        etInput.setText(result);
    }

    /**
     * 确认点击结果
     */
    private boolean confirmClick(String string) {
        // Without a callback, nothing counts as accepted, so neither confirm path closes or
        // clears.
        if (null == mAttachKeyBoardViewEditorCallback) return false;
        String msg = mAttachKeyBoardViewEditorCallback.onConfirmClick(string);
        // The callback returns an error message. "" or null means accepted and any other text
        // rejects, though the message itself is not shown here.
        if (TextUtils.isEmpty(msg)) {
            return true;
        } else {
            return false;
        }

    }

    public static void openEditor(Context c, @NonNull AttachKeyBoardConfig attachKeyBoardConfig,
                                  AttachKeyBoardViewEditorCallback callback) {

        Intent intent = new Intent(c, AttachKeyBoardViewActivity.class);
        boolean nonActivity = false;//是否不是Activity
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, and only
        // an Activity can override the transition afterwards.
        if (!(c instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            nonActivity = true;
        }
        // The statics must be set before startActivity because onCreate reads them.
        AttachKeyBoardViewActivity.attachKeyBoardConfig = attachKeyBoardConfig;
        mAttachKeyBoardViewEditorCallback = callback;
        // Marks this call as the newest owner of the static callback.
        sEditorGeneration++;
        c.startActivity(intent);
        if (!nonActivity) {
            ((Activity) c).overridePendingTransition(R.anim.bottom_slide_in, R.anim.bottom_slide_out);
        }
    }

    @Override
    public void onBackPressed() {
        finishDialogActivity();
        super.onBackPressed();
    }

    /**
     * 关闭当前Dialog,需要额外处理键盘取消
     */
    public void finishDialogActivity() {
        BaseEvent dialogEvent = new BaseEvent(20000);
        // Subscribers to event code 20000 on RxBus learn that the dialog is closing before
        // finish() is called.
        RxBus.getInstance().post(dialogEvent);
        finish();
        //下滑消失
        overridePendingTransition(0, R.anim.bottom_slide_out);
    }

    /* 向下滑出消失的动画 */
    public Animation translateAnimationViewGone() {
        // 初始化移除View的动画
        Animation gone = AnimationUtils.loadAnimation(mContext, R.anim.bottom_slide_out);
        // 100 ms, the same as the keyboard's show animator.
        gone.setDuration(100);
        return gone;
    }

    /* 显示的动画 */
    public Animation translateAnimationViewVisible() {
        Animation visible = AnimationUtils.loadAnimation(mContext, R.anim.bottom_slide_out);
        visible.setDuration(100);
        return visible;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the static callback stops it from holding the caller after destroy, unless a
        // later openEditor replaced it; the config stays set.
        if (mEditorGeneration == sEditorGeneration) {
            mAttachKeyBoardViewEditorCallback = null;
        }
    }
}
