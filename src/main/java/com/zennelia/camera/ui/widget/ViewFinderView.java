/*
 * Draws the scan overlay from a single frame rectangle. Four mask bands cover everything outside
 * the frame, and eight bars form the corner marks at cornerPadding outside it. An optional line
 * moves down 6 pixels per frame, and a delayed redraw of the frame region keeps it moving while it
 * is enabled. Each setter calls invalidate, and setFrame also restarts the line at the frame's
 * top.
 */
package com.zennelia.camera.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The scan frame over the camera preview: the area outside the frame is masked, the frame's
 * corners are marked and, when enabled, a line sweeps down the frame.
 */
public class ViewFinderView extends View {

    /**
     * At 6 pixels per redraw, a 600-pixel frame takes about 100 redraws, roughly 1.6 seconds, per
     * sweep.
     */
    private static final long SCAN_LINE_DELAY = 16L;

    private final Rect frame = new Rect();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Translucent black with an alpha of 0x60 out of 0xFF.
     */
    private int maskColor = 0x60000000;
    private int cornerColor = Color.GREEN;
    private int cornerPadding;
    private boolean scanLineEnable;
    /**
     * The scan line's current y position. It must stay between frame.top and frame.bottom, so
     * setFrame resets it.
     */
    private int scanLineTop;

    public ViewFinderView(Context context) {
        this(context, null);
    }

    public ViewFinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Rect getFrame() {
        return frame;
    }

    public void setFrame(Rect rect) {
        frame.set(rect);
        scanLineTop = frame.top;
        invalidate();
    }

    public void setMaskColor(int color) {
        maskColor = color;
        invalidate();
    }

    /** Space between the frame and its corner marks. */
    public void setCornerPadding(int padding) {
        cornerPadding = padding;
        invalidate();
    }

    public void setScanLineEnable(boolean enable) {
        scanLineEnable = enable;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // An empty frame draws nothing and does not start the line's redraw loop.
        if (frame.isEmpty()) {
            return;
        }
        int width = getWidth();
        int height = getHeight();
        paint.setColor(maskColor);
        // The top and bottom bands span the full width, and the two side strips fill between them,
        // leaving only the frame clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(cornerColor);
        // The corner marks sit on the frame grown by cornerPadding on every side.
        int l = frame.left - cornerPadding, t = frame.top - cornerPadding;
        int r = frame.right + cornerPadding, b = frame.bottom + cornerPadding;
        // Each arm is a tenth of the shorter side. A 500 by 400 frame gives 40-pixel arms, and the
        // thickness is max(4, 40/6), which is 6 pixels.
        int len = Math.min(frame.width(), frame.height()) / 10;
        int th = Math.max(4, len / 6);
        // Each corner gets one horizontal and one vertical bar.
        canvas.drawRect(l, t, l + len, t + th, paint);
        canvas.drawRect(l, t, l + th, t + len, paint);
        canvas.drawRect(r - len, t, r, t + th, paint);
        canvas.drawRect(r - th, t, r, t + len, paint);
        canvas.drawRect(l, b - th, l + len, b, paint);
        canvas.drawRect(l, b - len, l + th, b, paint);
        canvas.drawRect(r - len, b - th, r, b, paint);
        canvas.drawRect(r - th, b - len, r, b, paint);

        if (scanLineEnable) {
            // The paint still holds the corner colour, so the line matches the marks.
            canvas.drawRect(frame.left, scanLineTop, frame.right, scanLineTop + 4, paint);
            scanLineTop += 6;
            // It wraps back to the top before its 4-pixel height would cross the frame's bottom.
            if (scanLineTop >= frame.bottom - 4) {
                scanLineTop = frame.top;
            }
            // Only the frame area is redrawn. Turning the line off ends the loop after the next
            // draw.
            postInvalidateDelayed(SCAN_LINE_DELAY, frame.left, frame.top, frame.right, frame.bottom);
        }
    }
}
