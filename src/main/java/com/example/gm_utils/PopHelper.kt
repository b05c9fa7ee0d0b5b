/*
 * Shows centered popup windows on an activity's decor view, each built by
 * PopupWindowFactory.createPopupWindow from a config. Windows from initShowTDialog are chained
 * through their next field and kept in tCustomPopupWindows. showOneByOne walks that chain, passing
 * over windows already marked isShowed, and a window with a positive delay dismisses itself and
 * then starts the next. PPopupWindow holds a single progress window that is created on demand, and
 * hideTDialog tears down both kinds.
 */
package com.example.gm_utils

import android.app.Activity
import android.os.Handler
import android.view.Gravity
import android.view.View

import io.flutter.plugin.common.MethodChannel

import java.util.LinkedList

object PopHelper {

    /**
     * Holds the progress window between update calls. It is cleared when progress reaches an end
     * value or hideTDialog runs, so the next update builds a fresh one.
     */
    private var PPopupWindow: CustomPopupWindow? = null
    private var APopupWindow: CustomPopupWindow? = null
    /**
     * Windows in display order. Each newly added window is linked from the previous last one, so
     * the whole chain can be walked from first.
     */
    private val tCustomPopupWindows = LinkedList<CustomPopupWindow>()

    @JvmStatic
    fun initShowTDialog(activity: Activity, config: CommonConfig, delayMillis: Int) {
        // Locks on the class so the link-then-add steps on the shared list cannot interleave
        // between callers.
        synchronized(PopHelper::class.java) {
            val content = activity.applicationContext
            val window = PopupWindowFactory.createPopupWindow(content, config)
            window.delayMillis = delayMillis.toLong()
            if (tCustomPopupWindows.isNotEmpty()) {
                tCustomPopupWindows.last?.next = window
            }
            tCustomPopupWindows.add(window)
            // Each call restarts from the head. Entries already marked isShowed are passed over,
            // so display resumes at the first window not yet marked.
            showOneByOne(activity.window.decorView, tCustomPopupWindows.first)
        }
    }


    @JvmStatic
    fun initShowFunctionDialog(activity: Activity, config: CommonConfig, result: MethodChannel.Result) {
        // Stored in the factory before building, because the ad and function branches of
        // createPopupWindow read it from there.
        PopupWindowFactory.setMethodResult(result)
        val content = activity.applicationContext
        PopupWindowFactory.createPopupWindow(content, config).also {
            APopupWindow = it
            it.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
        }
    }


    @JvmStatic
    private fun showOneByOne(decorView: View, tWindow: CustomPopupWindow?) {
        tWindow?.let {
            if (!it.isShowed) {
                it.showAtLocation(decorView, Gravity.CENTER, 0, 0)
                // A window with zero or negative delay stays up, and the chain stops at it until
                // hideTDialog dismisses it.
                if (it.delayMillis > 0) {
                    // Handler() binds to the calling thread's Looper, so the delayed dismissal
                    // runs on that thread.
                    val handler = Handler()
                    handler.postDelayed({
                        it.dismiss()
                        // Marking the window after dismissal lets later walks from the head skip
                        // it.
                        it.isShowed = true

                        if (it.next != null) {
                            showOneByOne(decorView, it.next)
                        }
                    }, it.delayMillis)
                }
            } else {
                if (it.next != null) {
                    showOneByOne(decorView, it.next)
                }
            }
        }
    }

    @JvmStatic
    fun initShowPDialog(activity: Activity, config: CommonConfig) {
        val content = activity.applicationContext
        PPopupWindow = PopupWindowFactory.createPopupWindow(content, config)
        PPopupWindow?.showAtLocation(activity.window.decorView, Gravity.CENTER, 0, 0)
    }


    @JvmStatic
    fun updateShowPDialogProgress(activity: Activity,config: CommonConfig,current: Float) {
        // Only the first update with no window present uses config to build one. Later calls reuse
        // the existing window.
        if (PPopupWindow == null) {
            initShowPDialog(activity,config)
        }
        PPopupWindow?.let {
            PopupWindowFactory.updateViewCurrentPresent(it,current) {
                // Runs only when the factory closes the window at an end value, so the next update
                // starts a new window.
                PPopupWindow = null
            }
        }
    }
    @JvmStatic
    fun updateShowPDialogProgress(activity: Activity,config: CommonConfig,current: Float,msg:String) {
        if (PPopupWindow == null) {
            initShowPDialog(activity,config)
        }
        PPopupWindow?.let {
            PopupWindowFactory.updateViewCurrentPresent(it,current,msg) {
                PPopupWindow = null
            }
        }
    }

    @JvmStatic
    fun hideTDialog() {
        PPopupWindow?.dismiss()
        PPopupWindow = null
        if (tCustomPopupWindows.isNotEmpty()) {
            // Dismisses each chained window not yet marked shown. Clearing the list afterwards
            // makes the next initShowTDialog start a fresh chain.
            hideTDialogOneByOne(tCustomPopupWindows.first)
        }
        tCustomPopupWindows.clear()
    }

    @JvmStatic
    private fun hideTDialogOneByOne(tWindow: CustomPopupWindow?) {

        tWindow?.let {
            if (!it.isShowed) {
                it.dismiss()
                it.isShowed = true
                if (it.next != null) {
                    hideTDialogOneByOne(it.next)
                }
            } else {
                if (it.next != null) {
                    hideTDialogOneByOne(it.next)
                }
            }
        }
    }

    @JvmStatic
    fun hideTDialogDelay(delayMillis: Int) {
        // The hide is not cancelled if another show happens before the delay ends.
        val handler = Handler()
        handler.postDelayed({ hideTDialog() }, delayMillis.toLong())
    }
}
