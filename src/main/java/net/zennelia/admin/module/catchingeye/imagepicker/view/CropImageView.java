/*
 * Keeps a matrix from bitmap pixels to view pixels and a focusRect in view pixels. place() builds
 * both; one-finger pans and pinches are posted onto the matrix, and keepFrameCovered() corrects
 * each change. getCropBitmap() maps focusRect back through the inverse matrix to find the pixels
 * to cut, and onDraw() dims everything outside focusRect. The placed flag says whether the fit
 * still matches the view size, frame size and bitmap.
 */
package net.zennelia.admin.module.catchingeye.imagepicker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import java.io.File;

/**
 * The crop screen's picture: a focus frame (rectangle or circle) stays in the middle and the
 * picture moves (one finger) and zooms (two fingers) under it; what the frame covers is the crop.
 * The picture always covers the frame.
 */
public class CropImageView extends AppCompatImageView {

    public enum Style {
        RECTANGLE, CIRCLE
    }

    public interface OnBitmapSaveCompleteListener {
        void onBitmapSaveSuccess(File file);

        void onBitmapSaveError(File file);
    }

    /**
     * Drawing and cropping share this matrix, and every change is followed by setImageMatrix, so
     * the crop is what the user sees.
     */
    private final Matrix matrix = new Matrix();
    private final RectF focusRect = new RectF();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ScaleGestureDetector scaleDetector;
    private Style focusStyle = Style.RECTANGLE;
    private int focusWidth = 250;
    private int focusHeight = 250;
    private Bitmap bitmap;
    private boolean placed;
    private float lastX;
    private float lastY;
    private OnBitmapSaveCompleteListener listener;

    public CropImageView(Context context) {
        super(context);
        // MATRIX makes the ImageView draw through the matrix given to setImageMatrix instead of
        // fitting the picture itself.
        setScaleType(ScaleType.MATRIX);
        maskPaint.setColor(0xAF000000);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Zooms about the fingers' midpoint; keepFrameCovered() then undoes any zoom-out
                // or drift that would leave a gap inside the frame.
                matrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                keepFrameCovered();
                return true;
            }
        });
    }

    public void setFocusStyle(Style style) {
        focusStyle = style;
        // Only the mask shape and crop shape change; the frame rectangle and the picture placement
        // stay as they are.
        invalidate();
    }

    public void setFocusWidth(int width) {
        focusWidth = width;
        // The new size takes effect the next time place() runs: on setImageBitmap, on a view size
        // change or in getCropBitmap.
        placed = false;
        requestLayout();
    }

    public void setFocusHeight(int height) {
        focusHeight = height;
        placed = false;
        requestLayout();
    }

    public void setOnBitmapSaveCompleteListener(OnBitmapSaveCompleteListener listener) {
        this.listener = listener;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        placed = false;
        super.setImageBitmap(bm);
        place();
    }

    /** The bitmap turned by the given degrees (clockwise); the same bitmap for 0 or none. */
    public Bitmap rotate(Bitmap source, int degrees) {
        if (source == null || degrees % 360 == 0) {
            return source;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        // The result is sized to the rotated bounds, so 90 or 270 swaps width and height, e.g.
        // 4000x3000 becomes 3000x4000.
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), m, true);
    }

    /** Turns the shown picture by the given degrees and fits it under the frame again. */
    public void rotateBitmap(float degrees) {
        if (bitmap != null) {
            // Goes through setImageBitmap, so placed is reset and the turned picture is fitted
            // under the frame again.
            setImageBitmap(rotate(bitmap, (int) degrees));
        }
    }

    /**
     * The part of the picture under the frame: at its own size when saveRectangle is true, else
     * scaled to outX x outY; a circle frame leaves the corners transparent. Null without a picture.
     */
    public Bitmap getCropBitmap(int outX, int outY, boolean saveRectangle) {
        if (bitmap == null) {
            return null;
        }
        place();
        Matrix inverse = new Matrix();
        // The inverse maps view points back to bitmap pixels. Example: a 4000x3000 picture in a
        // 1080x1920 view with an 800x800 frame. place() gives scale 0.27, offset (0,555) and the
        // frame (140,560)-(940,1360). That frame maps to about (518,18)-(3481,2981), a 2963x2963
        // cut.
        matrix.invert(inverse);
        RectF src = new RectF(focusRect);
        inverse.mapRect(src);
        // Clamping keeps x and y inside the bitmap and the width and height at least 1, as
        // createBitmap requires, even when rounding puts the frame a pixel past the picture.
        int left = clamp((int) src.left, bitmap.getWidth() - 1);
        int top = clamp((int) src.top, bitmap.getHeight() - 1);
        int width = Math.max(1, clamp((int) src.right, bitmap.getWidth()) - left);
        int height = Math.max(1, clamp((int) src.bottom, bitmap.getHeight()) - top);
        Bitmap crop = Bitmap.createBitmap(bitmap, left, top, width, height);
        // An outX or outY of 0 or less keeps the native size even when saveRectangle is false.
        if (!saveRectangle && outX > 0 && outY > 0) {
            crop = Bitmap.createScaledBitmap(crop, outX, outY, true);
        }
        if (focusStyle == Style.CIRCLE) {
            Bitmap round = Bitmap.createBitmap(crop.getWidth(), crop.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(round);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The opaque oval is the mask; SRC_IN then keeps crop pixels only inside it, so the
            // ARGB_8888 corners stay transparent.
            canvas.drawOval(new RectF(0, 0, crop.getWidth(), crop.getHeight()), paint);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            canvas.drawBitmap(crop, 0, 0, paint);
            crop = round;
        }
        return crop;
    }

    private static int clamp(int value, int max) {
        return Math.max(0, Math.min(value, max));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placed = false;
        place();
    }

    /** Centres the frame and fits the picture so that it just covers the frame. */
    private void place() {
        // Before layout the view size is 0, so the screen size is used for a first fit.
        int w = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int h = getHeight() > 0 ? getHeight() : getResources().getDisplayMetrics().heightPixels;
        if (placed || bitmap == null) {
            return;
        }
        float fw = Math.min(focusWidth, w);
        float fh = Math.min(focusHeight, h);
        focusRect.set((w - fw) / 2f, (h - fh) / 2f, (w + fw) / 2f, (h + fh) / 2f);
        // The scale is the larger of two: the one that makes the picture cover the frame and the
        // one that fits it whole in the view. In the example: cover is max(800/4000, 800/3000) =
        // 0.267 and fit is min(1080/4000, 1920/3000) = 0.27, so 0.27 is used and the picture shows
        // at 1080x810.
        float scale = Math.max(fw / bitmap.getWidth(), fh / bitmap.getHeight());
        scale = Math.max(scale, Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight()));
        matrix.reset();
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
        setImageMatrix(matrix);
        placed = getWidth() > 0;
    }

    /** Scales up and moves the picture back where it would leave part of the frame empty. */
    private void keepFrameCovered() {
        RectF shown = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(shown);
        if (shown.width() < focusRect.width() || shown.height() < focusRect.height()) {
            // Grows about the frame centre by the larger shortfall ratio, so both sides reach at
            // least the frame size.
            float grow = Math.max(focusRect.width() / shown.width(), focusRect.height() / shown.height());
            matrix.postScale(grow, grow, focusRect.centerX(), focusRect.centerY());
            shown.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
            matrix.mapRect(shown);
        }
        float dx = 0;
        float dy = 0;
        // Each axis is checked one side at a time: now that the picture is at least frame-sized,
        // only one side per axis can leave a gap. E.g. shown.left 200 against a frame left of 140
        // gives dx -60.
        if (shown.left > focusRect.left) {
            dx = focusRect.left - shown.left;
        } else if (shown.right < focusRect.right) {
            dx = focusRect.right - shown.right;
        }
        if (shown.top > focusRect.top) {
            dy = focusRect.top - shown.top;
        } else if (shown.bottom < focusRect.bottom) {
            dy = focusRect.bottom - shown.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without a picture, touches are not consumed; this also keeps keepFrameCovered() from
        // reading a null bitmap.
        if (bitmap == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Panning is skipped during a pinch or with more than one finger down. The last
                // position is still updated, so the picture does not jump when panning resumes.
                if (event.getPointerCount() == 1 && !scaleDetector.isInProgress()) {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    keepFrameCovered();
                }
                lastX = event.getX();
                lastY = event.getY();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Path outside = new Path();
        // EVEN_ODD turns the inner frame shape into a hole, so only the area outside the frame is
        // dimmed.
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (focusStyle == Style.CIRCLE) {
            outside.addOval(focusRect, Path.Direction.CW);
            canvas.drawPath(outside, maskPaint);
            canvas.drawOval(focusRect, borderPaint);
        } else {
            outside.addRect(focusRect, Path.Direction.CW);
            canvas.drawPath(outside, maskPaint);
            canvas.drawRect(focusRect, borderPaint);
        }
    }
}
