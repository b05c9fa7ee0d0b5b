/*
 * Builds CustomPopupWindow instances, choosing the layout and content by the config's concrete
 * type. State that must outlive one call is kept in the companion. For the percent-progress type,
 * the inflated bar and text view are stored so that updateViewCurrentPresent later drives the most
 * recently built percent window. The MethodChannel result set through setMethodResult is handed to
 * the ad and function delegates. Non-cancelable windows are sized to the full display, and any
 * other config type throws IllegalAccessException.
 */
package com.example.gm_utils

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat

import io.flutter.plugin.common.MethodChannel

import pl.droidsonroids.gif.GifDrawable
import pl.droidsonroids.gif.GifImageView

class PopupWindowFactory {
    companion object {

        /**
         * Views of the last percent-progress window built. They are replaced each time a
         * PgbPercentConfig window is created, so updates target that newest window.
         */
        private var pgbPresent: PresentProgressBar? = null
        private var tvPresentValue: TextView? = null
        /**
         * Set only through setMethodResult and passed to the ad and function delegates. It stays
         * null until the first set.
         */
        private var result: MethodChannel.Result? = null

        fun updateViewCurrentPresent(
            popupWindow: CustomPopupWindow, current: Float,
            msg: String? = "",
            block: () -> Unit
        ) {
            // A null or empty msg hides the text line. With the default empty string the label is
            // hidden.
            tvPresentValue?.visibility = if (TextUtils.isEmpty(msg)) View.GONE else View.VISIBLE
            tvPresentValue?.text = msg
            // current is a fraction of the ring. For example, 0.5 draws a 180-degree arc in
            // PresentProgressBar.
            pgbPresent?.updateView(current)
            // Values of 1 or more, or below 0, end the progress: the window closes and block lets
            // the caller drop its reference. For example, 1.0 closes it while 0.99 keeps it open.
            if (current >= 1 || current < 0F) {
                popupWindow.dismiss()
                block()
            }
        }

        fun setMethodResult(result: MethodChannel.Result) {
            Companion.result = result
        }

        /**
         * The annotation makes lint flag calls from below API 23 that lack a version check.
         */
        @RequiresApi(Build.VERSION_CODES.M)
        fun createPopupWindow(content: Context, config: CommonConfig): CustomPopupWindow {
            dp2px(content, 12F)
            // Full display size in pixels, used below so that non-cancelable windows fill the
            // screen.
            val modelWidth = content.resources.displayMetrics.widthPixels
            val modelHeight = content.resources.displayMetrics.heightPixels

            //如果是图文
            if (config is ImgTextConfig) {
                val view = LayoutInflater.from(content)
                    .inflate(R.layout.dialog_flutter_pop_img, null, false);
                val ivTip = view.findViewById<ImageView>(R.id.flutterIvTip)
                val tvTip = view.findViewById<TextView>(R.id.flutterTvTip)
                val imgConfig = config as ImgTextConfig
                ivTip.setImageResource(imgConfig.resImg)
                tvTip.setText(imgConfig.msg)
                val window = CustomPopupWindow.Builder(content)
                    .cancelTouchOut(config.isCancelable)
                    .view(view)
                    .build()
                // A non-cancelable window takes the whole display size, and clipping is turned off
                // so it is not kept inside the screen bounds.
                if (!config.isCancelable) {
                    window.width = modelWidth
                    window.height = modelHeight
                    window.isClippingEnabled = false
                }
                return window
            } else if (config is PgbCommonConfig) {
                // An empty msg selects the layout without a text line. For that reason the
                // flutterTvTip lookup below runs only when msg has text.
                val view = LayoutInflater.from(content)
                    .inflate(
                        if (TextUtils.isEmpty(config.msg)) R.layout.dialog_flutter_pop_pgb_normal else R.layout.dialog_flutter_pop_pgb,
                        null,
                        false
                    );
                if ((config as PgbCommonConfig).msg.isNotEmpty()) {
                    val tvTip = view.findViewById<TextView>(R.id.flutterTvTip)
                    tvTip.setText((config as PgbCommonConfig).msg)
                }
                val window = CustomPopupWindow.Builder(content)
                    .cancelTouchOut(config.isCancelable)
                    .view(view)
                    .build()
                if (!config.isCancelable) {
                    window.width = modelWidth
                    window.height = modelHeight
                    window.isClippingEnabled = false
                    println("----->" + window.width + "   ---->" + window.height)
                }
                return window
            } else if (config is PgbPercentConfig) {
                val view = LayoutInflater.from(content)
                    .inflate(R.layout.dialog_flutter_pgb_present, null, false)
                // Kept in the companion so that updateViewCurrentPresent can reach these views
                // after this call returns.
                pgbPresent = view.findViewById<PresentProgressBar>(R.id.flutterPgbPresent)
                tvPresentValue = view.findViewById<TextView>(R.id.flutterTvPresentValue)
                val window = CustomPopupWindow.Builder(content)
                    .cancelTouchOut(config.isCancelable)
                    .isTouchable(true)
                    .view(view)
                    .build()
                if (!config.isCancelable) {
                    window.width = modelWidth
                    window.height = modelHeight
                    window.isClippingEnabled = false
                }
                return window
            } else if (config is GifConfig) {
                val view = LayoutInflater.from(content)
                    .inflate(R.layout.dialog_flutter_pop_gif, null, false);
                val gifImage = view.findViewById<GifImageView>(R.id.gifImage)
                val res: Int = if ((config as GifConfig).gifType == "report") {
                    R.drawable.loading
                } else {
                    R.drawable.loading
                }
                // GifDrawable decodes the animated resource and plays it in the image view.
                gifImage.setImageDrawable(GifDrawable(content.resources, res))
                val window = CustomPopupWindow.Builder(content)
                    .cancelTouchOut(config.isCancelable)
                    .view(view)
                    .build()
                // Unlike the other branches, clipping stays enabled here while the window takes
                // the full display size.
                if (!config.isCancelable) {
                    window.width = content.resources.displayMetrics.widthPixels
                    window.height = content.resources.displayMetrics.heightPixels
                }
                return window

            } else if (config is AdConfig) {
                // Ad and function windows are built by their delegates, which receive the stored
                // channel result. That result is null if setMethodResult was never called.
                return AdPopDelegate((config as AdConfig), content, result).popupWindow
            } else if (config is FunctionConfig) {
                return FunctionPopDelegate((config as FunctionConfig), content, result).popupWindow
            } else
                throw IllegalAccessException("Illegal Params")
        }

        /**
         * Gives the view a filled background with per-corner radii. cornerRadii takes
         * GradientDrawable's eight values, an x and a y radius for each corner, starting top-left
         * and going clockwise.
         */
        fun changedViewBGShape(view: View, color: Int, cornerRadii: FloatArray) {
            val drawable = GradientDrawable()
            drawable.setColor(color)
            drawable.cornerRadii = cornerRadii
            ViewCompat.setBackground(view, drawable)
        }

        fun dp2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Adding 0.5 before truncation rounds to the nearest pixel. For example, 12 dp at
            // density 2.625 gives 31.5 + 0.5 = 32.0, which becomes 32.
            return (dpValue * scale + 0.5f).toInt()
        }

        fun px2dp(context: Context, pxValue: Float): Int {
            val scale = context.resources.displayMetrics.density;
            // Same rounding in reverse. For example, 100 px at density 3 gives 33.33 + 0.5, which
            // truncates to 33.
            return (pxValue / scale + 0.5f).toInt()
        }
    }
}
