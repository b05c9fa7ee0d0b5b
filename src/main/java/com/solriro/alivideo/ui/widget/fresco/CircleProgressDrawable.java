/*
 * Draws a circular progress indicator: a ring with a filled pie wedge inside it that grows
 * clockwise from the top as progress rises from 0 to 100. Sizes passed to the constructor are in
 * dp and converted to pixels, while the setters take pixels. The wedge's square is recomputed from
 * the radius whenever the bounds change. Progress can be set directly or through the Drawable
 * level.
 */
package com.solriro.alivideo.ui.widget.fresco;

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

public class CircleProgressDrawable extends Drawable
{
	private final String TAG = CircleProgressDrawable.class.getSimpleName();
	private RectF mRectF;
	private Paint mPaint;
	private Paint mCirclePaint;
	private int mProgress;
	private int mColor;

	private int mRadius;// 半径
	private int mGapWidth;// 扇形间距
	private int mCircleLineWidth;// 圆圈宽度
	private float mStartAngle;
	private float mEndAngle;

	private Context mContext;

	public CircleProgressDrawable(Context context, int radius) {
		this(context,radius,Color.WHITE);
	}

	public CircleProgressDrawable(Context context, int radius, int color) {
		this(context,radius,color,2,1);
	}

	public CircleProgressDrawable(Context context, int radius, int color, int gapWidth, int circleLineWidth)
	{
		super();
		this.mContext = context;
		mStartAngle = -90;
		mColor = color;
		mProgress = 0;
		mRectF = new RectF();
		mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mPaint.setColor(mColor);
		mCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mCirclePaint.setColor(mColor);
		mCirclePaint.setStrokeWidth(mCircleLineWidth);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		// The radius is set first because the gap and line-width setters reject values not smaller
		// than the current radius. The stroke width set above is replaced by setCircleLineWidth.
		setRadius((int) dip2px(radius));
		setGapWidth((int) dip2px(gapWidth));
		setCircleLineWidth((int) dip2px(circleLineWidth));
	}

	/**
	 * dp转 px
	 */
	public float dip2px(float dpValue) {
		final float scale = mContext.getResources().getDisplayMetrics().density;
		// Adding 0.5 makes the callers' int cast round to nearest: with density 2.75, 2 dp gives
		// 5.5 + 0.5 = 6.0, cast to 6.
		return (dpValue * scale + 0.5f);
	}

	@Override
	public void draw(Canvas canvas)
	{
		// The ring sits mGapWidth outside the wedge's radius. The wedge starts at -90 degrees (12
		// o'clock) and sweeps mEndAngle degrees, with useCenter true so it is a filled pie slice.
		canvas.drawCircle(mRectF.centerX(),mRectF.centerY(),mRadius + mGapWidth,mCirclePaint);
		canvas.drawArc(mRectF,mStartAngle,mEndAngle,true,mPaint);
	}

	@Override
	public int getIntrinsicHeight()
	{
		return (mRadius + mGapWidth + mCircleLineWidth) * 2;
	}

	@Override
	public int getIntrinsicWidth()
	{
		return (mRadius + mGapWidth + mCircleLineWidth) * 2;
	}

	@Override
	public int getOpacity()
	{
		return PixelFormat.TRANSLUCENT;
	}

	public int getProgress()
	{
		return mProgress;
	}

	@Override
	protected void onBoundsChange(Rect bounds)
	{
		super.onBoundsChange(bounds);
		int centerX = bounds.centerX();
		int centerY = bounds.centerY();
		// Keeps a square with side twice the radius centred in the bounds, using the radius
		// current at this moment.
		mRectF.left = centerX - mRadius;
		mRectF.right = centerX + mRadius;
		mRectF.top = centerY - mRadius;
		mRectF.bottom = centerY + mRadius;
	}

	@Override
	protected boolean onLevelChange(int level)
	{
		// Drawable levels run from 0 to 10000, so dividing by 100 maps them to percent: level 5000
		// becomes 50, a half circle.
		setProgress(level / 100);
		return super.onLevelChange(level);
	}

	@Override
	public void setAlpha(int alpha)
	{
		mPaint.setAlpha(alpha);
		mCirclePaint.setAlpha(alpha);
		invalidateSelf();
	}

	public void setCircleLineWidth(int circleLineWidth)
	{
		if(circleLineWidth >= mRadius)
			throw new IllegalArgumentException(TAG + "the line width show small than radius");

		mCircleLineWidth = circleLineWidth;
		mCirclePaint.setStrokeWidth(mCircleLineWidth);
		invalidateSelf();
	}

	public void setColor(int color)
	{
		mColor = color;
		mPaint.setColor(mColor);
		mCirclePaint.setColor(mColor);
		invalidateSelf();
	}

	@Override
	public void setColorFilter(ColorFilter colorFilter)
	{
		mPaint.setColorFilter(colorFilter);
		mCirclePaint.setColorFilter(colorFilter);
		invalidateSelf();
	}

	public void setGapWidth(int gapWidth)
	{
		if(gapWidth >= mRadius)
			throw new IllegalArgumentException(TAG + "the gap width show small than radius");

		mGapWidth = gapWidth;
		invalidateSelf();
	}

	public void setProgress(@IntRange(from = 0, to = 100) int progress)
	{
		mProgress = progress;
		// Converts percent to sweep angle: 25 gives 90 degrees, and 100 a full circle.
		mEndAngle = mProgress / 100f * 360;
		invalidateSelf();
	}

	public void setRadius(int radius)
	{
		if(mRadius < 0)
			throw new IllegalArgumentException(TAG + "the radius can't small than zero");

		mRadius = radius;
		invalidateSelf();
	}
}
