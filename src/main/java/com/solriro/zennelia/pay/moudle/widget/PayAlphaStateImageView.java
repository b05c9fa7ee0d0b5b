/*
 * Dims the image while a touch is held and restores full opacity on release or cancel. The pressed
 * alpha comes from the pressedAlpha XML attribute and can later be replaced through
 * setPressedAlpha.
 */
package com.solriro.zennelia.pay.moudle.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatImageView;

import com.solriro.zennelia.pay.R;

public class PayAlphaStateImageView extends AppCompatImageView {

    /**
     * Image alpha from 0 to 255 shown while a touch is down; it defaults to 255 when the attribute
     * is absent, so a press then shows no change.
     */
    private int pressedAlpha;

    public PayAlphaStateImageView(Context context) {
        this(context, null);
    }

    public PayAlphaStateImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayAlphaStateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.PayAlphaStateImageView);
        pressedAlpha = array.getInteger(R.styleable.PayAlphaStateImageView_pressedAlpha, 255);
        array.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int actionMasked = event.getAction();
        // DOWN dims and UP or CANCEL restore 255, so an interrupted gesture does not leave the
        // view dimmed; every event then goes to super so click handling still runs.
        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN:
                // With an int argument this resolves to ImageView's setAlpha(int), an image alpha
                // on the 0-255 scale, not View's float alpha.
                setAlpha(pressedAlpha);
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                setAlpha(255);
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Read only on the next ACTION_DOWN, so a view that is already pressed keeps its old alpha
     * until release.
     */
    public void setPressedAlpha(@IntRange(from = 0, to = 255) int alpha) {
        this.pressedAlpha = alpha;
    }

}
