/*
 * A circular progress view that draws a full gray ring and, over it, a black arc whose length
 * follows the last updateView value. Both arcs share one square box inset a tenth of the side on
 * every edge, start at the top and run clockwise. onMeasure makes the view square and recomputes
 * the sizes the drawing reads. The defaults set in init therefore only hold until the first
 * measure pass.
 */
package com.example.gm_utils

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class PresentProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) :
    View(context, attrs, defStyle) {
    /**
     * 转动角度
     */
    private var addSweepAngle = 0f

    /**
     * 内圆与外圆的画笔
     */
    private var mPaintInCircle = Paint()
    /**
     * Paint for the progress arc. It is configured on every draw, just like the gray ring's paint.
     */
    private var mPaintOutCircle = Paint()

    /**
     * 控件高度 最小值
     */
    private var mWidthOrHeightMin = 0f

    /**
     * 画笔绘制的区域框
     */
    private var mRectFSize = 0f

    /**
     * 画笔的宽度
     */
    private var mStrokeWidth: Float = 0f

    /**
     * 以view为中心
     */
    private var circleCenter = 0f

    /**
     * 圆的初始位置
     */
    private var startAngle: Float = 0f

    /**
     * 转动角度
     */
    private var sweepAngle: Float = 0f

    init {
        //默认值
        mWidthOrHeightMin = dip2px(context, 60f)
        // An inset of one tenth of the side makes the arc box span from 1/10 to 9/10 of the view.
        mRectFSize = mWidthOrHeightMin / 10
        mStrokeWidth = dip2px(context, 4f)
        circleCenter = mWidthOrHeightMin / 2
        // In Canvas angles, -90 degrees points straight up, so both arcs begin at 12 o'clock.
        startAngle = -90f
        // The gray ring is always a full circle.
        sweepAngle = 360f
    }

    /**
     * 重新计算测量控件的高度宽度
     * 取最大值
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var mWidthMeasureSpec = widthMeasureSpec
        var mHeightMeasureSpec = heightMeasureSpec
        mWidthMeasureSpec = changeMeasure(mWidthMeasureSpec)
        mHeightMeasureSpec = changeMeasure(mHeightMeasureSpec)
        // The larger resolved size becomes both width and height, so the view is square. For
        // example, an exact width of 200 px and an unspecified height of 165 px at density 2.75
        // give a 200 x 200 view.
        val measureMin = Math.max(mWidthMeasureSpec, mHeightMeasureSpec)
        mWidthOrHeightMin = measureMin.toFloat()
        circleCenter = mWidthOrHeightMin / 2
        // With a side of 200, mRectFSize is 20 and the arcs are drawn in the box from 20 to 180.
        mRectFSize = mWidthOrHeightMin / 10
        setMeasuredDimension(measureMin, measureMin)
    }


    /**
     * 根据计算的高度宽度计算
     */
    private fun changeMeasure(i: Int): Int {
        // Only an exact spec keeps its size. AT_MOST and UNSPECIFIED both fall back to 60 dp, even
        // when an AT_MOST limit is smaller.
        return when (MeasureSpec.getMode(i)) {
            MeasureSpec.EXACTLY -> MeasureSpec.getSize(i)
            else -> dip2px(context, 60f).toInt()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (canvas != null) {
            //画内部圆
            onDrawInCircle(canvas)
            //画外部圆
            onDrawOutCircle(canvas)
        }
    }


    /**
     * Paint settings are reapplied on every draw. The ring uses the shared box and the fixed
     * 360-degree sweep.
     */
    private fun onDrawInCircle(canvas: Canvas) {
        //防锯齿
        mPaintInCircle.isAntiAlias = true
        //风格 空心
        mPaintInCircle.style = Paint.Style.STROKE
        //背景色
        mPaintInCircle.color = Color.GRAY
        //然后使用setStrokeCap (Paint.Cap.ROUND) 设置笔刷为圆形。
        mPaintInCircle.strokeCap = Paint.Cap.ROUND
        //在使用setStrokeJoin (Paint.Join.ROUND)设置线条的结合处为圆形。
        mPaintInCircle.strokeJoin = Paint.Join.ROUND
        //线宽
        mPaintInCircle.strokeWidth = mStrokeWidth
        //绘制范围
        canvas.drawArc(
            RectF(
                mRectFSize,
                mRectFSize,
                mRectFSize * 9,
                9 * mRectFSize
            ),
            startAngle,
            sweepAngle,
            false,
            mPaintInCircle
        )

    }


    /**
     * Draws the progress arc with the same box, start angle and stroke width as the ring, so it
     * lies exactly over the gray ring as progress grows.
     */
    private fun onDrawOutCircle(canvas: Canvas) {
        //防锯齿
        mPaintOutCircle.isAntiAlias = true
        //风格 空心
        mPaintOutCircle.style = Paint.Style.STROKE
        //进度颜色
        mPaintOutCircle.color = Color.BLACK
        //然后使用setStrokeCap (Paint.Cap.ROUND) 设置笔刷为圆形。
        mPaintOutCircle.strokeCap = Paint.Cap.ROUND
        //在使用setStrokeJoin (Paint.Join.ROUND)设置线条的结合处为圆形。
        mPaintOutCircle.strokeJoin = Paint.Join.ROUND
        //线宽
        mPaintOutCircle.strokeWidth = mStrokeWidth
        //绘制范围
        canvas.drawArc(
            RectF(
                mRectFSize,
                mRectFSize,
                mRectFSize * 9,
                9 * mRectFSize
            ),
            startAngle,
            addSweepAngle,
            false,
            mPaintOutCircle
        )
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px
     */
    fun dip2px(c: Context, dpValue: Float): Float {
        // Returns a Float with 0.5 added but not truncated, unlike the factory's dp2px.
        // changeMeasure truncates it with toInt.
        val scale = c.resources.displayMetrics.density
        return dpValue * scale + 0.5f
    }

    fun updateView(value: Float) {
        // Maps a fraction to degrees: 0.25 gives 90, a quarter ring from the top. Values are not
        // clamped here, and invalidate schedules onDraw to show the new arc.
        addSweepAngle = value * 360f
        invalidate()
    }
}
