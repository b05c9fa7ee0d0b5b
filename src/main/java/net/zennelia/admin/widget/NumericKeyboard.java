/*
 * Draws a 4×3 digit pad itself and turns touches into digits. keyAt maps a point to a cell index
 * into KEYS. onTouchEvent stores the cell pressed at ACTION_DOWN in downKey and reports a digit
 * only when ACTION_UP lands in that same cell. onDraw shades the cell whose index is downKey, so
 * the press shows until the finger lifts or the gesture is cancelled.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A drawn PIN pad of four rows by three columns: 1 2 3 / 4 5 6 / 7 8 9 / _ 0 _. A tap that lifts
 * on the key it went down on hands that digit to the OnNumberClick; the two blank cells do
 * nothing.
 */
public class NumericKeyboard extends View {
    /**
     * Laid out row by row, so index = row * 3 + column; -1 marks the two blank cells at indexes 9
     * and 11.
     */
    private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, -1, 0, -1};
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnNumberClick onNumberClick;
    /**
     * A KEYS index, or -1 when no press is active or the press began outside the pad.
     */
    private int downKey = -1;

    public NumericKeyboard(Context context) {
        this(context, null);
    }

    public NumericKeyboard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnNumberClick(OnNumberClick onNumberClick) {
        this.onNumberClick = onNumberClick;
    }

    /** The key's index in KEYS under the point, or -1 outside the pad. */
    private int keyAt(float x, float y) {
        if (x < 0 || y < 0 || x >= getWidth() || y >= getHeight()) return -1;
        // Example: width 300, height 400, touch at (250, 150) gives row (int) 1.5 = 1 and column
        // (int) 2.5 = 2, so index 5 and digit 6. The bounds check above keeps the row in 0..3 and
        // the column in 0..2.
        return (int) (y * 4 / getHeight()) * 3 + (int) (x * 3 / getWidth());
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downKey = keyAt(event.getX(), event.getY());
                invalidate();
                // Returning true claims the gesture, so this view keeps receiving the later UP or
                // CANCEL.
                return true;
            case MotionEvent.ACTION_UP:
                int key = keyAt(event.getX(), event.getY());
                // A finger that slides to another cell before lifting reports nothing, and the
                // blank cells are filtered by their -1.
                if (key >= 0 && key == downKey && KEYS[key] >= 0 && onNumberClick != null) {
                    onNumberClick.onNumberReturn(KEYS[key]);
                }
                downKey = -1;
                invalidate();
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture only clears the highlight and never reports a digit.
                downKey = -1;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() / 3f, h = getHeight() / 4f;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(h / 2.5f);
        for (int i = 0; i < KEYS.length; i++) {
            if (KEYS[i] < 0) continue;
            // Example: index 10 is column 1, row 3, so its centre is (1.5w, 3.5h).
            float cx = (i % 3 + 0.5f) * w, cy = (i / 3 + 0.5f) * h;
            paint.setColor(i == downKey ? Color.rgb(200, 200, 200) : Color.rgb(238, 238, 238));
            // A radius of 0.4 of the smaller cell side keeps neighbouring circles apart.
            canvas.drawCircle(cx, cy, Math.min(w, h) * 0.4f, paint);
            paint.setColor(Color.rgb(51, 51, 51));
            // ascent is negative, so subtracting half of (descent + ascent) moves the baseline
            // down and centres the glyph on cy.
            canvas.drawText(String.valueOf(KEYS[i]), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    public interface OnNumberClick {
        void onNumberReturn(int number);
    }
}
