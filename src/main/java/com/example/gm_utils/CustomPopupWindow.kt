package com.example.gm_utils

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

/**
 * A popup of the plug-in's dialogs. Timed ones are chained through next: PopHelper shows each for
 * delayMillis, marks it isShowed once it is dismissed, then shows the next.
 */
class CustomPopupWindow private constructor(contentView: View) :
    PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT) {

    var delayMillis: Long = 0
    var next: CustomPopupWindow? = null
    var isShowed: Boolean = false

    class Builder(private val context: Context) {
        private var cancelTouchOut = false
        private var touchable = false
        private var view: View? = null

        /** A touch outside (or back) dismisses the popup. */
        fun cancelTouchOut(cancel: Boolean) = apply { cancelTouchOut = cancel }

        /** The popup takes touches (its buttons work); otherwise they pass to the screen below. */
        fun isTouchable(touchable: Boolean) = apply { this.touchable = touchable }

        fun view(view: View) = apply { this.view = view }

        fun build(): CustomPopupWindow {
            val window = CustomPopupWindow(view ?: View(context))
            window.isTouchable = touchable || cancelTouchOut
            window.isFocusable = cancelTouchOut
            window.isOutsideTouchable = cancelTouchOut
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            return window
        }
    }
}
