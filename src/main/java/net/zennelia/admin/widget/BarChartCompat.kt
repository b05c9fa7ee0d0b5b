/*
 * A bar chart that takes touch gestures away from its parent. On every event, dispatchTouchEvent
 * first tells the parent not to intercept. onTouchEvent then runs and records the down point. On
 * each move it keeps that claim only while scaleX is above 1 and the finger has moved more than 5
 * pixels horizontally from the down point; otherwise it hands the gesture back to the parent.
 */
package net.zennelia.admin.widget

import android.content.Context
import android.graphics.PointF
import android.util.AttributeSet
import android.view.MotionEvent

import com.github.mikephil.charting.charts.BarChart

class BarChartCompat @JvmOverloads constructor(context: Context, attrs: AttributeSet) : BarChart(context, attrs) {

    /**
     * Filled on ACTION_DOWN; only x is read later, as the origin for each move's horizontal
     * distance.
     */
    var downPoint = PointF()
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(evt: MotionEvent): Boolean {
        when (evt.action) {
            // Keep horizontal drags for the chart only while it is zoomed in
            MotionEvent.ACTION_MOVE -> if (scaleX > 1 && Math.abs(evt.x - downPoint.x) > 5) {
                parent.requestDisallowInterceptTouchEvent(true)
            } else {
                parent.requestDisallowInterceptTouchEvent(false)
            }
            MotionEvent.ACTION_DOWN -> {
                downPoint.x = evt.x
                downPoint.y = evt.y
            }
        }
        return super.onTouchEvent(evt)
    }
}
