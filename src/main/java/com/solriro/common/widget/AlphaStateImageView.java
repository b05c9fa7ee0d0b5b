/*
 * An image view that dims itself while pressed: a down event sets the alpha given by the
 * pressedAlpha attribute or setter, and an up or cancel event restores full opacity. All events
 * then pass to the superclass, so clicks still fire.
 */
package com.solriro.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.IntRange;
import androidx.appcompat.widget.AppCompatImageView;

import com.solriro.common.R;

/*
 *修改点击图标的透明度
 */
public class AlphaStateImageView extends AppCompatImageView {
    private int pressedAlpha;
    public AlphaStateImageView(Context context) {
        this(context,null);
    }

    public AlphaStateImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AlphaStateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.AlphaStateImageView);
        // Defaults to 0xFF, so without the attribute a press shows no change.
        pressedAlpha = array.getInteger(R.styleable.AlphaStateImageView_pressedAlpha,0xFF);
        array.recycle();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            // Move events leave the pressed alpha in place until release or cancel.
            case MotionEvent.ACTION_UP:case MotionEvent.ACTION_CANCEL:
                setAlpha(255);
                break;
            case MotionEvent.ACTION_DOWN:
                setAlpha(pressedAlpha);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setPressedAlpha(@IntRange(from = 0x00,to = 0xFF)int pressedAlpha) {
        this.pressedAlpha = pressedAlpha;
    }
}
