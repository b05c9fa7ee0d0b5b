/*
 * A vertical alphabet index view that draws the letters A to Z and "#" in equal rows and turns
 * each touch position into a row index. When the touched letter changes, it highlights the letter,
 * notifies the OnLetterChangedListener and shows the letter in an optional TextView popup.
 * Releasing or cancelling the touch hides the popup and removes the translucent background.
 */
package com.solriro.common.letterSearch.comment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

public class SideBar extends View {

    private static final int SELECT_COLOR = Color.parseColor("#3C69FF");
    private static final int UNSELECT_COLOR = Color.DKGRAY;
    /**
     * A value of -1 lies outside 0..length-1, so no letter is highlighted and any first touch
     * counts as a change.
     */
    private static final int DEFAULT_SELECTED = -1;

    /**
     * This array is public and mutable. onDraw and the touch mapping both divide by its length, so
     * replacing it changes the number of rows.
     */
    public String[] letters = {
            "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};
    private int selected = DEFAULT_SELECTED;
    private TextView mTextDialog;
    private Paint paint;
    private OnLetterChangedListener listener;
    private boolean onFling = false;
    private int mSelectColor = SELECT_COLOR;
    private int mUnSelectColor = UNSELECT_COLOR;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUpSideBar();
    }

    private void setUpSideBar() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        int w = getWidth();
        // This uses integer division. With h=540 and 27 letters, each row is 20 px and the text
        // size is 20*3/5=12; leftover pixels at the bottom stay empty.
        int itemHeight = h / letters.length;
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(mUnSelectColor);
            paint.setTextSize(itemHeight * 3 / 5);
            if (i == selected) {
                paint.setColor(mSelectColor);
            }
            float valueX = w / 2 - paint.measureText(letters[i]) / 2;
            // The baseline sits at the bottom of row i; for example, row 0 draws at y=itemHeight.
            float valueY = itemHeight * i + itemHeight;
            canvas.drawText(letters[i], valueX, valueY, paint);
        }
    }

    /**
     * Uses setBackgroundDrawable below API 16, where setBackground does not exist.
     */
    public static void setBackground(final View
                                             view, final Drawable drawable) {
        if (Build.VERSION.SDK_INT < 16) {
            view.setBackgroundDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Maps Y to a row. With y=300 and height 540: 300/540*27=15.0, which gives index 15, the
        // letter "P". Indexes past either end are rejected by OnStartFling.
        int index = (int) ((event.getY() / getHeight()) * letters.length);
        switch (action) {
            // Only ACTION_UP and ACTION_CANCEL clear the highlight and hide the dialog. DOWN and
            // MOVE reach the default branch.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setBackground(SideBar.this, new ColorDrawable(0x00000000));
                OnStopFling();
                onFling = false;
                break;
            default:
                // 0x40000000 is black with alpha 0x40, a light tint shown while the bar is
                // touched.
                setBackground(SideBar.this, new ColorDrawable(0x40000000));
                // onFling is true only when this event changed the selection, so a MOVE that stays
                // in the same row sets it back to false.
                onFling = OnStartFling(index, true, true);
                break;
        }
        // Returns true without calling super, so the view consumes every touch and its own
        // onTouchEvent and touch listeners never run.
        return true;
    }

    /**
     * Returns true only when the index is within range and differs from the current selection. The
     * selection is kept after release, so touching the same letter again later notifies no one.
     */
    public boolean OnStartFling(int seletct, boolean notifyLetter, boolean notifyDialog) {
        if (selected != seletct && seletct >= 0 && seletct < letters.length) //至少划出在可选范围值
        {
            if (null != listener && notifyLetter) {
                listener.onLetterChanged(letters[seletct]);
            }
            if (null != mTextDialog && notifyDialog) {
                mTextDialog.setText(letters[seletct]);
                mTextDialog.setVisibility(View.VISIBLE);
            }
            selected = seletct;
            invalidate();
            return true;
        }
        return false;
    }

    /**
     * Only hides the popup; the highlighted letter stays selected.
     */
    public void OnStopFling() {
        if (null != mTextDialog) {
            mTextDialog.setVisibility(View.INVISIBLE);
        }
    }

    public boolean getIsFling() {
        return onFling;
    }

    public String[] getLetters() {
        return letters;
    }

    public void setOnLetterChangedListener(OnLetterChangedListener listener) {
        // A null argument is ignored, so an installed listener cannot be cleared this way.
        if (null != listener) this.listener = listener;
    }

    /**
     * The new colour takes effect on the next onDraw, since this setter does not call invalidate.
     */
    public void setSelectColor(@ColorInt int color) {
        this.mSelectColor = color;
    }

    public void setUnSelectColor(@ColorInt int color) {
        this.mUnSelectColor = color;
    }

    public void setTextView(TextView dialog) {
        this.mTextDialog = dialog;
    }

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter);
    }

}
