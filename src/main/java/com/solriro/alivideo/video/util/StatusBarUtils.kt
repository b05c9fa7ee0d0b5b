package com.solriro.alivideo.video.util

import android.os.Build
import android.view.View
import android.view.Window
import android.view.WindowManager

object StatusBarUtils {
    /**
     * Colours the status bar (colorBelowM where the system cannot draw dark icons, before
     * Android 6) with dark icons when darkIcons is true.
     */
    @JvmStatic
    fun setStatusBar(window: Window, color: Int, colorBelowM: Int, darkIcons: Boolean) {
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.statusBarColor = color
            val flags = window.decorView.systemUiVisibility
            window.decorView.systemUiVisibility = if (darkIcons) flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            else flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            window.statusBarColor = colorBelowM
        }
    }
}
