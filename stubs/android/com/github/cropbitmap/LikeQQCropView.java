/*
 * Stand-in for LikeQQCropView of the cropbitmap library (com.github.cropbitmap; no registry serves
 * it): a picture under a square crop frame in the middle of the view; the picture is dragged with
 * one finger and scaled with two, and clip() returns what lies inside the frame.
 */
package com.github.cropbitmap;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;

public class LikeQQCropView extends View {

    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint shadePaint = new Paint();
    private final ScaleGestureDetector scaleDetector;
    private Bitmap bitmap;
    private float radius;
    private float lastX;
    private float lastY;
    private boolean placed;

    public LikeQQCropView(Context context) {
        this(context, null);
    }

    public LikeQQCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(3);
        shadePaint.setColor(0x88000000);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float f = detector.getScaleFactor();
                matrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
                invalidate();
                return true;
            }
        });
    }

    /** The corner radius of the crop frame. */
    public void setRadius(float radius) {
        this.radius = radius;
        invalidate();
    }

    /** Loads the picture at path, scaled down to at most width pixels wide. */
    public void setBitmapForWidth(String path, int width) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (bounds.outWidth / (options.inSampleSize * 2) >= width) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(path, options);
        if (decoded == null) {
            throw new NullPointerException("no picture at " + path);
        }
        bitmap = decoded;
        placed = false;
        invalidate();
    }

    /** The crop frame: a square of 80% of the view's shorter side, in the middle. */
    private RectF frame() {
        float side = Math.min(getWidth(), getHeight()) * 0.8f;
        float left = (getWidth() - side) / 2f;
        float top = (getHeight() - side) / 2f;
        return new RectF(left, top, left + side, top + side);
    }

    private void place() {
        RectF frame = frame();
        if (bitmap == null || frame.isEmpty()) {
            return;
        }
        // The picture starts covering the frame, centred on it.
        float scale = Math.max(frame.width() / bitmap.getWidth(), frame.height() / bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate(frame.centerX() - bitmap.getWidth() * scale / 2f, frame.centerY() - bitmap.getHeight() * scale / 2f);
        placed = true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        if (!placed) {
            place();
        }
        canvas.drawBitmap(bitmap, matrix, null);
        RectF frame = frame();
        canvas.drawRect(0, 0, getWidth(), frame.top, shadePaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), shadePaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, shadePaint);
        canvas.drawRoundRect(frame, radius, radius, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        if (event.getPointerCount() == 1) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    lastX = event.getX();
                    lastY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    invalidate();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /** What lies inside the crop frame, at the picture's own resolution. */
    public Bitmap clip() {
        if (bitmap == null) {
            return null;
        }
        if (!placed) {
            place();
        }
        RectF frame = frame();
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        RectF source = new RectF(frame);
        inverse.mapRect(source);
        int size = Math.max(1, Math.round(source.width()));
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        Matrix draw = new Matrix(matrix);
        draw.postTranslate(-frame.left, -frame.top);
        draw.postScale(size / frame.width(), size / frame.height());
        canvas.drawBitmap(bitmap, draw, null);
        return out;
    }
}
