/*
 * Paints the mask colour over everything outside the frame rectangle and draws green L-shaped
 * marks at the frame's four corners. The frame starts empty and is replaced by setFrame. getFrame
 * returns the same Rect object, so changes made to it show at the next redraw.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scanner's viewfinder: the frame the barcode is read in, drawn as corner marks, with the
 * rest of the view covered by the mask colour.
 */
public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Rect frame = new Rect();
    private int maskColor = Color.parseColor("#60000000");

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rect getFrame() {
        return frame;
    }

    public void setFrame(Rect frame) {
        this.frame = frame;
        invalidate();
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int w = getWidth(), h = getHeight();
        paint.setColor(maskColor);
        // Four bands: the full width above the frame, the left and right strips beside it, and the
        // full width below, so they meet without overlapping.
        canvas.drawRect(0, 0, w, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, w, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, w, h, paint);
        paint.setColor(Color.GREEN);
        // Example: a 400×300 frame gives arms 37 px long and max(4, 6) = 6 px thick.
        int len = Math.min(frame.width(), frame.height()) / 8, t = Math.max(4, len / 6);
        // Each entry is a corner's x and y, then the x and y directions pointing into the frame.
        int[][] corners = {{frame.left, frame.top, 1, 1}, {frame.right, frame.top, -1, 1},
                {frame.left, frame.bottom, 1, -1}, {frame.right, frame.bottom, -1, -1}};
        for (int[] c : corners) {
            // min and max order each pair of edges; the first rectangle is the horizontal arm, len
            // by t, and the second the vertical one, t by len. For the top-right corner the arm
            // spans right - len to right and top to top + t.
            canvas.drawRect(Math.min(c[0], c[0] + c[2] * len), Math.min(c[1], c[1] + c[3] * t),
                    Math.max(c[0], c[0] + c[2] * len), Math.max(c[1], c[1] + c[3] * t), paint);
            canvas.drawRect(Math.min(c[0], c[0] + c[2] * t), Math.min(c[1], c[1] + c[3] * len),
                    Math.max(c[0], c[0] + c[2] * t), Math.max(c[1], c[1] + c[3] * len), paint);
        }
    }
}
