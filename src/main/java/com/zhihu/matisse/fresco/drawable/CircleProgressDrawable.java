/*
 * Draws a filled pie-slice progress indicator inside an outline ring, both in one color. The
 * constructor converts its dp arguments to pixels and sets the radius first, because the gap and
 * line-width setters reject any value not smaller than the current radius. onBoundsChange centers
 * a square of side twice the radius on the bounds. draw strokes a circle of radius plus gap around
 * that square's center, then fills a wedge starting at the top and running clockwise. The wedge's
 * sweep comes from setProgress or from the drawable level.
 */
package com.zhihu.matisse.fresco.drawable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import androidx.annotation.IntRange;

public class CircleProgressDrawable extends Drawable {

    private final String TAG = CircleProgressDrawable.class.getSimpleName();
    private Context mContext;
    private Paint mPaint;
    private Paint mCirclePaint;
    private RectF mRectF;
    /**
     * canvas
     * drawArc 的开始度角度 因为是顺时针计算的  我们需要的是-pi/2
     */
    private float mStartAngle;

    /**
     * 进度
     */
    private int mProgress;

    /**
     * 颜色
     */
    private int mColor;

    /**
     * 半径
     */
    private int mRadius;

    /**
     * 边界线距非透明区域的距离
     */
    private int mGapWidth;

    /**
     * 绘制需要的角度
     */
    private float mEndAngle;

    /**
     * 画笔宽度
     */
    private int mCircleLineWidth;

    public CircleProgressDrawable(Context context, int radius) {
        this(context, radius, Color.WHITE);
    }

    public CircleProgressDrawable(Context context, int radius, int color) {
        this(context, radius, color, 2, 1);
    }

    public CircleProgressDrawable(Context context, int radius, int color, int gapWidth,
            int lineWidth) {
        this.mContext = context;
        mStartAngle = -90f;
        mColor = color;
        mProgress = 0;
        //效果的矩形
        mRectF = new RectF();

        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setColor(mColor);

        //边界线画笔
        mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaint.setColor(mColor);
        // At this point mCircleLineWidth is still 0; setCircleLineWidth below replaces this stroke
        // width with the converted line width.
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        mCirclePaint.setStyle(Paint.Style.STROKE);

        //初始化数据
        setRadius((int) dip2px(radius));
        setGapWidth((int) dip2px(gapWidth));
        setCircleLineWidth((int) dip2px(lineWidth));

    }

    /**
     * 绘制
     *
     * @param canvas
     */
    @Override
    public void draw(Canvas canvas) {
        //绘制边界线
        canvas.drawCircle(mRectF.centerX(), mRectF.centerY(), mRadius + mGapWidth, mCirclePaint);

        //绘制Chart
        canvas.drawArc(mRectF, mStartAngle, mEndAngle, true, mPaint);
    }

    @Override
    public int getOpacity() {
        // Always reports translucent, since only the ring and wedge are painted and the rest of
        // the bounds stays transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public int getIntrinsicWidth() {
        return (mRadius + mGapWidth + mCircleLineWidth) * 2;
    }

    @Override
    public int getIntrinsicHeight() {
        return (mRadius + mGapWidth + mCircleLineWidth) * 2;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // mRectF is recomputed only here, from the radius current at that moment, and supplies
        // both the center of the ring and the oval of the wedge.
        final int centerX = bounds.centerX();
        final int centerY = bounds.centerY();

        //自定义矩形
        mRectF.left = centerX - mRadius;
        mRectF.right = centerX + mRadius;
        mRectF.top = centerY - mRadius;
        mRectF.bottom = centerY + mRadius;
    }

    public int getProgress() {
        return mProgress;
    }

    public void setProgress(@IntRange(from = 0, to = 100) int progress) {
        mProgress = progress;
        // Sweep angle in degrees: progress 25 gives 25/100f*360 = 90, a quarter wedge; the float
        // division keeps fractions. Values outside 0..100 are not clamped here.
        mEndAngle = mProgress / 100f * 360f;
        invalidateSelf();
    }

    public void setGapWidth(int gapWidth) {
        // Both width setters validate against mRadius, so the radius must already be set.
        if (gapWidth >= mRadius) {
            throw new IllegalArgumentException(TAG + "the gap width show small than radius");
        }
        this.mGapWidth = gapWidth;
        invalidateSelf();
    }

    public void setCircleLineWidth(int circleLineWidth) {
        if (circleLineWidth >= mRadius) {
            throw new IllegalArgumentException(TAG + "the line width show small than radius");
        }
        this.mCircleLineWidth = circleLineWidth;
        // The paint is updated as well, because draw reads the stroke width from mCirclePaint
        // rather than from the field.
        mCirclePaint.setStrokeWidth(mCircleLineWidth);
        invalidateSelf();
    }

    public void setRadius(int radius) {
        if (mRadius < 0) {
            throw new IllegalArgumentException(TAG + "the radius can't small than zero");
        }
        mRadius = radius;
        invalidateSelf();
    }

    public void setColor(int color) {
        mColor = color;
        // Color, alpha and color filter always go to both paints, so the ring and the wedge stay
        // matched.
        mPaint.setColor(mColor);
        mCirclePaint.setColor(mColor);
        invalidateSelf();
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        mCirclePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        mPaint.setColorFilter(cf);
        mCirclePaint.setColorFilter(cf);
        invalidateSelf();
    }

    @Override
    protected boolean onLevelChange(int level) {
        // Drawable levels run 0..10000, so integer division by 100 maps them onto 0..100 progress:
        // level 5000 gives 50, a half wedge, while 99 gives 0.
        setProgress(level / 100);
        return super.onLevelChange(level);
    }

    /**
     * dp转px
     *
     * @param dpValue dp
     * @return px
     */
    public float dip2px(float dpValue) {
        // Adding 0.5 before callers cast to int rounds to the nearest pixel: 10 dp at density 1.5
        // gives 15.5, which truncates to 15.
        return dpValue * mContext.getResources().getDisplayMetrics().density + 0.5f;
    }

}
