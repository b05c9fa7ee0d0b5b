/*
 * Draws a progress indicator as a filled pie wedge that sweeps clockwise from 12 o'clock inside a
 * thin outline ring, both in one color. Sizes are given in dp and converted to pixels with dip2px
 * in the constructor. onBoundsChange centers the wedge's square in the bounds, and the ring is
 * drawn around the same center at radius plus gap. Progress arrives through setProgress or through
 * the Drawable level, and each setter calls invalidateSelf to redraw.
 */
package net.zennelia.admin.widget.fresco.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;

/**
 * class for add a drawable to fresco image
 */
public class CircleProgressDrawable extends Drawable {

    private final String TAG = CircleProgressDrawable.class.getSimpleName();

    private Context mContext;

    private int mProgress; //0~100
    private int mRadius;
    private int mColor;
    private int mGapWidth; //circle gap
    private int mCircleLineWidth;

    private float mStartAngle;
    private float mEndAngle;

    private RectF mRectF;

    private Paint mPaint;
    private Paint mCirclePaint;

    public CircleProgressDrawable(Context mContext, int radius) {
        this(mContext,radius,0XFFFFFFFF);
    }

    public CircleProgressDrawable(Context mContext, int radius, int color) {
        this(mContext,radius,color,2,1);
    }

    public CircleProgressDrawable(Context mContext, int radius, int color, int gapWidth, int circleLineWidth) {
        this.mContext = mContext;

        // Android measures angles clockwise from 3 o'clock, so -90 starts the wedge at the top.
        this.mStartAngle    = - 90;
        this.mColor         = color;
        this.mProgress      = 0;

        this.mRectF         = new RectF();
        this.mPaint         = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);

        this.mCirclePaint   = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(mColor);
        // mCircleLineWidth is still 0 here; setCircleLineWidth below sets the real stroke width.
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);

        this.setRadius((int) dip2px(radius));
        this.setGapWidth((int) dip2px(gapWidth));
        this.setCircleLineWidth((int) dip2px(circleLineWidth));
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawCircle(mRectF.centerX(),mRectF.centerY(),mRadius + mGapWidth,mCirclePaint);
        // mEndAngle is the sweep, not an end angle; with useCenter true the arc is closed to the
        // center, giving a filled wedge.
        canvas.drawArc(mRectF,mStartAngle,mEndAngle,true,mPaint);
    }

    @Override
    public int getIntrinsicWidth() {
        return 2 * (mRadius + mGapWidth + mCircleLineWidth);
    }


    @Override
    public int getIntrinsicHeight() {
        return 2 * (mRadius + mGapWidth + mCircleLineWidth);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);

        int centerX = bounds.centerX();
        int centerY = bounds.centerY();

        mRectF.left     = centerX - mRadius;
        mRectF.right    = centerX + mRadius;
        mRectF.top      = centerY - mRadius;
        mRectF.bottom   = centerY + mRadius;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(@IntRange(from = 0, to = 100) int mProgress) {
        this.mProgress = mProgress;
        // Example: progress 25 gives 0.25 * 360 = 90 degrees, a quarter wedge from 12 to 3
        // o'clock.
        this.mEndAngle = (this.mProgress / 100.f) * 360;
        invalidateSelf();
    }

    /**
     * set The gap between the two ring
     */
    public void setGapWidth(int width) {
        if (width >= mRadius) {
            throw new IllegalArgumentException(TAG + "the gap width show small than radius");
        }
        this.mGapWidth  = width;
        invalidateSelf();
    }

    /**
     * set the line width of the ring
     */
    public void setCircleLineWidth(int width) {
        if (width >= mRadius) {
            throw new IllegalArgumentException(TAG + "the line width show small than radius");
        }
        this.mCircleLineWidth = width;
        this.mCirclePaint.setStrokeWidth(mCircleLineWidth);
        invalidateSelf();
    }

    /**
     * set the radius
     */
    public void setRadius(int radius) {
        if (this.mRadius < 0) {
            throw new IllegalArgumentException(TAG + "the radius can't small than zero");
        }
        this.mRadius = radius;
        invalidateSelf();
    }

    /**
     * set the color in the ring
     */
    public void setColor(int color) {
        this.mColor = color;
        // Paint.setColor also sets alpha, so a color set after setAlpha replaces that alpha.
        this.mPaint.setColor(mColor);
        this.mCirclePaint.setColor(mColor);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        this.mPaint.setAlpha(alpha);
        this.mCirclePaint.setAlpha(alpha);
        invalidateSelf();
    }



    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        this.mPaint.setColorFilter(colorFilter);
        this.mCirclePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because only the ring and wedge are painted and the rest of the
        // bounds stays clear.
        return PixelFormat.TRANSLUCENT;
    }


    @Override
    protected boolean onLevelChange(int level) {
        // Drawable levels run 0 to 10000, so integer division maps 5000 to 50; any remainder below
        // 100 is dropped, e.g. 5099 also gives 50.
        setProgress(level / 100);
        return super.onLevelChange(level);
    }


    public float dip2px(float dpValue){
        final float scale = mContext.getResources().getDisplayMetrics().density;
        // The 0.5 makes the callers' int cast round to nearest instead of truncating.
        return dpValue * scale + 0.5f;
    }
}
