/*
 * Builds and shows a toast from a ToastConfig, keeping the latest toast in a shared companion
 * field so hideToast can cancel it. Each showToast call creates a fresh toast. When background
 * color, text color and text size are all set, it inflates a custom layout and styles its text
 * view; otherwise it sets the message as plain toast text. Gravity and offset are applied last,
 * just before showing.
 */
package com.example.gm_utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast

class ToastHelper {
    companion object {
        /**
         * Replaced on every showToast call, so only the most recent toast can be cancelled.
         */
        private var mToast: Toast? = null

        // show the toast
        @SuppressLint("ShowToast")
        @JvmStatic
        fun showToast(context: Context, config: ToastConfig) {
            mToast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
            if (config.bgColor != null && config.textColor != null && config.textSize != null) {
                val inflate =
                    LayoutInflater.from(context).inflate(R.layout.toast_custom_dk, null)
                inflate.run {
                    val textView = findViewById<TextView>(R.id.text)
                    textView.text = config.msg
                    val d = GradientDrawable()
                    d.setColor(config.bgColor!!)
                    textView.background = d
                    textView.setTextSize(config.textSize!!.toFloat())
                    textView.setTextColor(config.textColor!!)
                }
                mToast?.setDuration(config.duration)
                mToast?.setView(inflate)
            } else {
                mToast?.setText(config.msg)
                mToast?.setDuration(config.duration)
            }
            mToast?.run {
                if (config.gravity == Gravity.TOP) {
                    setGravity(config.gravity, 0, 0)
                } else {
                    // Non-top positions get a 100-pixel vertical offset, while top uses none.
                    setGravity(config.gravity, 0, 100)
                }
                show()
            }
        }

        //hide the toast
        @JvmStatic
        fun hideToast() {
            // Does nothing if no toast has been shown yet.
            mToast?.cancel() ?: return
        }
    }
}
