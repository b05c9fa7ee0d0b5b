/*
 * A ViewPager whose touch handling catches any exception from the superclass. It prints and
 * records the exception through CrashReportUtil instead of letting the app crash.
 */
package net.zennelia.admin.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.viewpager.widget.ViewPager

import net.zennelia.admin.util.CrashReportUtil

class ViewPagerFix @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewPager(context, attrs) {

    override fun onTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReportUtil.recErrorMsg(e)
            // Reports the event as not consumed after a failure.
            false
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: Exception) {
            e.printStackTrace()
            CrashReportUtil.recErrorMsg(e)
            // Not intercepting leaves the event with the child views.
            false
        }
    }
}
