/*
 * Draws an endlessly spinning ring loader as a square View. A repeating ValueAnimator runs from 0
 * to 1 each second, and its listener turns that value into startAngle and invalidates the view.
 * onDraw then rotates both a white-to-black sweep gradient and a 330° arc by that angle. Attaching
 * to a window starts the animator, and detaching strips its listeners and ends it. onMeasure fixes
 * the square side and recomputes the center and inset that drawing reads.
 */
package com.example.gm_utils

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import android.view.animation.LinearInterpolator
import kotlin.math.max

class CustomProgressBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    /**
     * Starts at 60dp in pixels, and onMeasure overwrites it with the chosen square side.
     */
    private var mWidthOrHeightMin: Float = dip2px(context, (60).toFloat())
    /**
     * The arc's rect runs from one tenth to nine tenths of the side, so a 240px view gets a rect
     * from 24 to 216.
     */
    private var mRectFSize: Float = (mWidthOrHeightMin / 10)
    private var mStrokeWidth: Float = dip2px(context, (4).toFloat())
    private var startAngle = 0f
    /**
     * This is the pivot for both the gradient and its rotation, and onMeasure keeps it at half the
     * side.
     */
    private var circleCenter = (mWidthOrHeightMin / 2)
    private var endAngle = 360f
    private lateinit var mPaint: Paint
    private lateinit var mFloatValueAnimator: ValueAnimator
    /**
     * Maps the animated fraction to degrees, so 0.25 gives 90°, which onDraw uses for both the arc
     * start and the gradient rotation.
     */
    private val mUpdateListener = ValueAnimator.AnimatorUpdateListener { animation ->
        val value = animation.animatedValue as Float
        startAngle = value * 360
        invalidate()
    }

    init {
        mPaint = Paint()
        mFloatValueAnimator = ValueAnimator.ofFloat(0f, 1f)
        mPaint.isAntiAlias = true
        // A repeat count of -1 is ValueAnimator.INFINITE, so the spin only stops when end() is
        // called on detach.
        mFloatValueAnimator.repeatCount = -1
        mFloatValueAnimator.duration = 1000
        mFloatValueAnimator.interpolator = LinearInterpolator()
        mFloatValueAnimator.addUpdateListener(mUpdateListener)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Detaching removes every listener, so reattaching must add it back, and removing it first
        // keeps the one added in init from being registered twice.
        if (!mFloatValueAnimator.isStarted) {
            mFloatValueAnimator.repeatCount = -1
            mFloatValueAnimator.duration = 1000
            mFloatValueAnimator.removeUpdateListener(mUpdateListener)
            mFloatValueAnimator.addUpdateListener(mUpdateListener)
            mFloatValueAnimator.start()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mFloatValueAnimator.removeAllUpdateListeners()
        mFloatValueAnimator.removeAllListeners()
        // Clearing repeat and duration lets end() finish at once, and since the listener is
        // already gone, no further invalidate happens; attach restores both values.
        mFloatValueAnimator.repeatCount = 0
        mFloatValueAnimator.duration = 0
        mFloatValueAnimator.end()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val widthSize = changeMeasure(widthMeasureSpec)
        val heightSize = changeMeasure(heightMeasureSpec)
        // Keeps the view square by taking the larger side, for example an exact 200px width with
        // wrap_content height at density 2 gives max(200, 120) = 200.
        val size = max(widthSize, heightSize)
        mWidthOrHeightMin = size.toFloat()
        circleCenter = (mWidthOrHeightMin / 2)
        mRectFSize = (mWidthOrHeightMin / 10)
        setMeasuredDimension(size, size)
    }

    private fun changeMeasure(measure: Int): Int {
        // Only EXACTLY uses the parent's size, while AT_MOST and UNSPECIFIED fall back to 60dp.
        var size: Int = dip2px(context, (60).toFloat()).toInt()
        if (MeasureSpec.getMode(measure) == MeasureSpec.EXACTLY) {
            size = MeasureSpec.getSize(measure)
        }
        return size
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.let { onDrawCircleProgressbar(it) }
    }

    private fun onDrawCircleProgressbar(canvas: Canvas) {
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeCap = Paint.Cap.ROUND
        mPaint.strokeJoin = Paint.Join.ROUND
        mPaint.strokeWidth = mStrokeWidth
        val colors = intArrayOf(Color.WHITE, Color.WHITE, Color.BLACK)
        // Pure white covers the first 1/18 of the circle (20°), then fades to black at the full
        // turn, which gives the ring a bright head and a dark tail.
        val positions = floatArrayOf(0.0f, 1f / 18, 1f)
        val sweepGradient =
            SweepGradient(circleCenter, circleCenter, colors, positions);
        val matrix = Matrix()
        // Rotating the gradient by startAngle keeps its white head moving with the arc instead of
        // staying fixed.
        matrix.setRotate(startAngle, circleCenter, circleCenter)
        sweepGradient.setLocalMatrix(matrix);
        mPaint.shader = sweepGradient
        // Starts 10° past startAngle and sweeps 330°, leaving a 30° gap, so at startAngle 90 the
        // arc runs from 100° to 430°.
        canvas.drawArc(RectF(mRectFSize, mRectFSize, mRectFSize * 9, mRectFSize * 9), startAngle + 10, endAngle - 30, false, mPaint)
    }

    fun dip2px(c: Context, dpValue: Float): Float {
        val scale = c.resources.displayMetrics.density
        // Adding 0.5 rounds when callers truncate with toInt, for example 60dp at density 2.0
        // gives 120.5, which becomes 120.
        return (dpValue * scale + 0.5f)
    }

}
