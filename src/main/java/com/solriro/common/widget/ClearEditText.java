/*
 * An EditText that shows a clear icon at its right edge while it holds text and empties the field
 * when the icon is tapped. A text watcher on itself calls doChange only when the text turns from
 * empty to non-empty or back. setClearIconVisible then fades the icon in or out with a
 * ValueAnimator on its alpha, or swaps it at once when animation is off. The icon is set through
 * setDrawable; the public setCompoundDrawables always drops the right drawable, so only this class
 * places it, through super. Detaching cancels any fade and leaves the icon matching the text.
 */
package com.solriro.common.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * EditText带删除小图标，小图标淡入淡出动画
 */
public class ClearEditText extends AppCompatEditText implements TextWatcher {

    private Drawable mClearDrawable = null;
    private ValueAnimator fadeIn;
    private ValueAnimator fadeOut;
    private boolean isAnimationEnable = true;
    /**
     * True while a fade is running; taps on the icon are ignored during either fade, and both
     * flags are reset by cancellation and by release.
     */
    private boolean isInFadeOut = false;
    private boolean isInFadeIn = false;
    private int mDuration = 120;
    /**
     * Length before the pending change, captured in beforeTextChanged so onTextChanged can detect
     * a crossing of zero.
     */
    private int mPreviousLength = 0;

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    private void init() {
        addTextChangedListener(this);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Callers can never set a right drawable, so the clear icon slot stays under this class's
        // control.
        super.setCompoundDrawables(left, top, null, bottom);
    }

    public void setDrawable(Drawable drawable,int width, int height) {
        if (drawable == null) {
            return;
        }
        // 同一图标不重复设置
        if (mClearDrawable != null && drawable == mClearDrawable) {
            return;
        }

        mClearDrawable = drawable;
        // 设置图标大小
        mClearDrawable.setBounds(0, 0, width, height);
        doChange();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                // While a fade runs, the tap is passed on unchanged, so a tap during a fade never
                // clears the text.
                if (isInFadeIn || isInFadeOut) {
                    return super.onTouchEvent(event);
                }
                // The hit area is a horizontal band ending at the right padding and as wide as the
                // icon's intrinsic width: with width 500, padding 20 and icon 40, x must lie
                // between 440 and 480. Height is not checked.
                boolean isInnerArea =
                        (mClearDrawable != null &&
                                (event.getX() > getWidth() - getPaddingRight() - mClearDrawable.getIntrinsicWidth()) &&
                                (event.getX() < getWidth() - getPaddingRight()));
                if (isInnerArea) {
                    setText("");
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        mPreviousLength = s.length();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only changes across zero matter: typing "c" after "ab" does nothing, while deleting the
        // last character of "a" hides the icon.
        if ((mPreviousLength == 0 && s.length() > 0) ||
                (mPreviousLength > 0 && s.length() == 0)) {
            doChange();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 设置动画是否开启，默认开启
     *
     * @param isAnimationEnable
     */
    public void setAnimationEnable(boolean isAnimationEnable) {
        this.isAnimationEnable = isAnimationEnable;
    }

    /**
     * 设置动画时长
     *
     * @param duration
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    /**
     * 获取动画是否开启，默认开启
     *
     * @return
     */
    public boolean isAnimationEnable() {
        return isAnimationEnable;
    }


    private void doChange() {
        setClearIconVisible(getText().toString().length() > 0);
    }

    /**
     * 处理删除图标
     *
     * @param visible
     */
    private void setClearIconVisible(boolean visible) {
        // Captured before any change so the other three drawables are reapplied as they were.
        Drawable[] compoundDrawables = getCompoundDrawables();
        // Running fades are cancelled first; cancel does not deliver the final value, so the flags
        // are cleared here by hand.
        if (fadeIn != null && isInFadeIn) {
            fadeIn.cancel();
            isInFadeIn = false;
        }
        if (fadeOut != null && isInFadeOut) {
            fadeOut.cancel();
            isInFadeOut = false;
        }
        if (visible && mClearDrawable != null) {
            if (isAnimationEnable) {
                // Starts transparent so the fade-in begins from nothing.
                mClearDrawable.setAlpha(0);
                super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], mClearDrawable, compoundDrawables[3]);
                /**
                 * 使用属性动画ValueAnimator
                 */
                isInFadeIn = true;
                fadeIn = ValueAnimator.ofInt(0, 255);
                fadeIn.setDuration(mDuration);
                fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        mClearDrawable.setAlpha(value);
                        // The flag clears only when a frame reaches 255; a cancelled fade relies
                        // on the resets above.
                        if (value == 255) {
                            isInFadeIn = false;
                        }
                    }
                });
                fadeIn.start();
            } else {
                isInFadeIn = false;
                super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], mClearDrawable, compoundDrawables[3]);
            }

        } else if (!visible && mClearDrawable != null) {
            if (isAnimationEnable) {
                isInFadeOut = true;
                fadeOut = ValueAnimator.ofInt(255, 0);
                fadeOut.setDuration(mDuration);
                fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int value = (int) animation.getAnimatedValue();
                        mClearDrawable.setAlpha(value);
                        if (value == 0) {
                            isInFadeOut = false;
                            // The icon is detached only once fully transparent, so it stays drawn
                            // through the whole fade.
                            ClearEditText.super.setCompoundDrawables(compoundDrawables[0],
                                    compoundDrawables[1],
                                    null,
                                    compoundDrawables[3]);
                        }
                    }
                });
                fadeOut.start();
            } else {
                isInFadeOut = false;
                super.setCompoundDrawables(compoundDrawables[0],
                        compoundDrawables[1],
                        null,
                        compoundDrawables[3]);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detaching, any running fade is stopped and the icon is left in its final state
        // for the current text.
        this.release();
    }

    private void release() {
        if (fadeIn != null) {
            fadeIn.cancel();
            fadeIn.removeAllUpdateListeners();
            fadeIn = null;
        }

        if (fadeOut != null) {
            fadeOut.cancel();
            fadeOut.removeAllUpdateListeners();
            fadeOut = null;
        }
        isInFadeIn = false;
        isInFadeOut = false;
        if (mClearDrawable != null) {
            // Alpha is restored to full so that a later show without animation is not left
            // invisible after a cancelled fade.
            mClearDrawable.setAlpha(255);
            Drawable[] compoundDrawables = getCompoundDrawables();
            super.setCompoundDrawables(compoundDrawables[0], compoundDrawables[1],
                    getText().toString().length() > 0 ? mClearDrawable : null, compoundDrawables[3]);
        }
    }
}
