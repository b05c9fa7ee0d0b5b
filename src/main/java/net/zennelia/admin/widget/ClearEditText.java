/*
 * An edit text that shows a clear icon at its right end while it holds text, and empties itself
 * when that icon is tapped. It listens to its own text changes, and when the length moves between
 * zero and non-zero, doChange asks setClearIconVisible to show or hide the icon, either at once or
 * with a ValueAnimator fade of the icon's alpha between 0 and 255. The isInFadeIn and isInFadeOut
 * flags are shared by the animators, the touch handler and release, and taps on the icon are
 * ignored while either is set. No icon appears until setDrawable supplies one.
 */
package net.zennelia.admin.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class ClearEditText extends AppCompatEditText implements TextWatcher {
    /**
     * Null until setDrawable is called; the show, hide, tap and release paths all check it, so
     * they do nothing without an icon.
     */
    private Drawable mClearDrawable = null;
    private boolean isAnimationEnable = true;
    /**
     * Each flag is true only while its matching fade animator is running.
     */
    private boolean isInFadeOut = false;
    private boolean isInFadeIn = false;
    /**
     * Fade length in milliseconds, used by both animators.
     */
    private int mDuration = 120;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        addTextChangedListener(this);
    }

    @Override
    public void setCompoundDrawables(Drawable left, Drawable top, Drawable right, Drawable bottom) {
        // Any right drawable passed in through this public method is dropped, so the right slot
        // stays reserved for the clear icon, which this class sets through
        // super.setCompoundDrawables instead.
        super.setCompoundDrawables(left, top, null, bottom);
    }

    /**
     * A null drawable or the one already held is ignored. Bounds must be set because
     * setCompoundDrawables draws with the drawable's own bounds; doChange then shows the icon at
     * once if text is already present.
     */
    public void setDrawable(Drawable clearDrawable, int width, int height) {
        if (clearDrawable != null) {
            if (mClearDrawable != null && clearDrawable == mClearDrawable) {
                return;
            }

            mClearDrawable = clearDrawable;
            mClearDrawable.setBounds(0, 0, width, height);
            doChange();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isInnerWidth;

        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (!isInFadeIn && !isInFadeOut && mClearDrawable != null) {
                // The hit zone is a strip just inside the right padding, as wide as the icon's
                // intrinsic width. Example: view width 500, paddingRight 20, intrinsic width 40,
                // so a release with x strictly between 440 and 480 clears the text.
                isInnerWidth = (event.getX() > (getWidth() - getPaddingRight() - mClearDrawable
                        .getIntrinsicWidth())) && (event.getX() < (getWidth() - getPaddingRight()));
                if (isInnerWidth) {
                    setText("");
                }
            }
        }

        // The event always reaches super, so normal focus and cursor handling still runs after a
        // clear.
        return super.onTouchEvent(event);
    }

    /**
     * Only fades started after this call use the new duration.
     */
    public void setDuration(int duration) {
        mDuration = duration;
    }

    public boolean isAnimationEnable() {
        return isAnimationEnable;
    }

    public void setAnimationEnable(boolean enable) {
        isAnimationEnable = enable;
    }

    private void setClearIconVisible(boolean visible) {
        final Drawable drawableList[] = getCompoundDrawables();
        // Any running fade is cancelled first, so two animators never drive the same alpha. A
        // cancelled fade leaves alpha wherever it had reached.
        if (!(fadeIn == null || !isInFadeIn)) {
            fadeIn.cancel();
            isInFadeIn = false;
        }

        if (!(fadeOut == null || !isInFadeOut)) {
            fadeOut.cancel();
            isInFadeOut = false;
        }

        if (visible && mClearDrawable != null) {
            if (isAnimationEnable) {
                // The icon is attached fully transparent and the fade-in then ramps it up to
                // opaque.
                mClearDrawable.setAlpha(0);
                super.setCompoundDrawables(drawableList[0], drawableList[1], mClearDrawable, drawableList[3]);

                isInFadeIn = true;
                fadeIn = ValueAnimator.ofInt(0,255);
                fadeIn.setDuration(mDuration);
                fadeIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        int t = (Integer) animation.getAnimatedValue();
                        mClearDrawable.setAlpha(t);
                        // 255 is the animator's last value, so reaching it marks the fade-in as
                        // finished.
                        if (t == 255) {
                            isInFadeIn = false;
                        }
                    }
                });
                fadeIn.start();
            } else {
                isInFadeIn = false;
                super.setCompoundDrawables(drawableList[0], drawableList[1], mClearDrawable, drawableList[3]);
            }
        } else {
            if (!visible && mClearDrawable != null) {
                if (isAnimationEnable) {
                    isInFadeOut = true;
                    // The icon stays attached during the fade-out and is removed only when alpha
                    // reaches 0, using the drawables captured when this method started.
                    fadeOut = ValueAnimator.ofInt(255,0);
                    fadeOut.setDuration(mDuration);
                    fadeOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                        @Override
                        public void onAnimationUpdate(ValueAnimator animation) {
                            int x = (Integer) animation.getAnimatedValue();
                            mClearDrawable.setAlpha(x);
                            if (x == 0) {
                                isInFadeOut = false;
                                // Remove the clear icon once it has fully faded out
                                ClearEditText.super.setCompoundDrawables(drawableList[0], drawableList[1], null, drawableList[3]);
                            }
                        }
                    });
                    fadeOut.start();
                } else {
                    isInFadeOut = false;
                    super.setCompoundDrawables(drawableList[0], drawableList[1], null, drawableList[3]);
                }
            }
        }
    }

    /**
     * Kept as fields so a later show or hide, or release, can cancel a fade that is still running.
     */
    private ValueAnimator fadeIn;
    private ValueAnimator fadeOut;
    @Override
    public void afterTextChanged(Editable s) {
    }

    private void doChange() {
        // The icon should be visible exactly when the text is non-empty.
        setClearIconVisible(getText().toString().length() > 0);
    }

    /**
     * Text length just before the current edit, recorded in beforeTextChanged.
     */
    private int mPreviousLength = 0;
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a change between empty and non-empty triggers doChange, so ordinary typing does not
        // restart a fade. Example: "a" to "ab" has previous length 1 and new length 2, so neither
        // branch runs.
        if (mPreviousLength == 0 && s.length() > 0) {
            doChange();
        }
        else if (mPreviousLength > 0 && s.length() == 0) {
            doChange();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // TextWatcher calls this before each edit, so onTextChanged can compare against the old
        // length.
        mPreviousLength = s.length();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // After detach any running fade is stopped and the icon is left in its final state for
        // the current text.
        release();
    }

    /**
     * Cancels and drops both animators, clears both flags, restores full alpha and attaches or
     * removes the icon to match the current text. The next show or hide creates fresh animators.
     */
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
            mClearDrawable.setAlpha(255);
            final Drawable drawableList[] = getCompoundDrawables();
            super.setCompoundDrawables(drawableList[0], drawableList[1],
                    getText().toString().length() > 0 ? mClearDrawable : null, drawableList[3]);
        }
    }
}
