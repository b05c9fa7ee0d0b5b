/*
 * Builds a popup from a FunctionConfig and reports which control was tapped back to Flutter
 * through a MethodChannel result. The init block inflates the dialog layout and fills its text,
 * image and button styles from the config. It then wraps the layout in a translucent gray
 * full-size RelativeLayout, builds a CustomPopupWindow around it, and attaches click handlers.
 * Each button or close tap sends one fixed string to result and dismisses the popup. Nothing here
 * shows the window, so callers take popupWindow after construction to display it.
 */
package com.example.gm_utils

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners

import io.flutter.plugin.common.MethodChannel

class FunctionPopDelegate(
    config: FunctionConfig, context: Context, result: MethodChannel.Result?
) {
    /**
     * Assigned near the end of init, before any click handler can run, so it is ready once the
     * constructor returns.
     */
    lateinit var popupWindow: CustomPopupWindow

    init {
        val textIntroduction: TextView
        val leftBtn: Button
        val rightBtn: Button
        val dialogImageClose: ImageView
        val dialogImage: ImageView
        // This 12dp radius rounds the image corners, and minus 4 it rounds the buttons' bottom
        // corners.
        val radiusDp = PopupWindowFactory.dp2px(context, 12f).toFloat()
        val v = LayoutInflater.from(context).inflate(R.layout.dialog_flutter_dialog, null, false)
        textIntroduction = v.findViewById(R.id.dialog_text_introduction)
        leftBtn = v.findViewById(R.id.dialog_button_leftbtn)
        rightBtn = v.findViewById(R.id.dialog_button_rigthbtn)
        dialogImageClose = v.findViewById(R.id.dialog_image_close)
        dialogImage = v.findViewById(R.id.dialog_image)
        textIntroduction.text = config.msg;
        // An empty URL leaves whatever image the layout itself supplies.
        if (config.imageUrl != "") {
            Glide.with(context).load(config.imageUrl)
                .override(
                    PopupWindowFactory.dp2px(context, 282f),
                    PopupWindowFactory.dp2px(context, 360f)
                ).transform(RoundedCorners(radiusDp.toInt())).into(dialogImage);
        }
        // Type "function" loads the bundled icon into the same ImageView, and because Glide
        // replaces an earlier request on the same target, this wins over a URL.
        if (config.type == "function") {
            Glide.with(context).load(R.mipmap.ic_function)
                .override(
                    PopupWindowFactory.dp2px(context, 282f),
                    PopupWindowFactory.dp2px(context, 360f)
                ).into(dialogImage);
        }
        if (config.leftButtonText != "") {
            leftBtn.text = config.leftButtonText;
        }
        if (config.leftButtonBackgroundColor != "") {
            // Color.parseColor throws IllegalArgumentException on strings it cannot parse, so a
            // bad color fails the whole construction.
            val leftBgColor: Int = Color.parseColor(config.leftButtonBackgroundColor);
            // Only the last x/y pair is nonzero here, while the right button rounds the third
            // pair, so the two buttons get mirrored corners.
            val radiusArray = floatArrayOf(
                0f, 0f, 0f, 0f, 0f, 0f, radiusDp - 4, radiusDp - 4
            )
            PopupWindowFactory.changedViewBGShape(leftBtn, leftBgColor, radiusArray)
        }
        if (config.leftButtonTextColor != "") {
            leftBtn.setTextColor(Color.parseColor(config.leftButtonTextColor))
        }
        if (config.rightButtonText != "") {
            rightBtn.text = config.rightButtonText;
        }
        if (config.rightButtonTextColor != "") {
            rightBtn.setTextColor(Color.parseColor(config.rightButtonTextColor))
        }
        if (config.rightButtonBackgroundColor != "") {
            val rightBgColor: Int = Color.parseColor(config.rightButtonBackgroundColor);
            val radiusArray = floatArrayOf(
                0f, 0f, 0f, 0f, radiusDp - 4, radiusDp - 4, 0f, 0f
            )
            PopupWindowFactory.changedViewBGShape(rightBtn, rightBgColor, radiusArray)
        }


        val relativeLayout = RelativeLayout(context)
        relativeLayout.layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT
        )
        relativeLayout.gravity = Gravity.CENTER
        relativeLayout.addView(v)
        // Gray is set first so background is non-null, then alpha 80 of 255 turns it into a faint
        // scrim.
        relativeLayout.setBackgroundColor(Color.GRAY)
        val bg: Drawable = relativeLayout.background
        bg.alpha = 80

        popupWindow =
            CustomPopupWindow.Builder(context).cancelTouchOut(config.isCancelable).isTouchable(true)
                .view(relativeLayout).build()
        //全屏沉浸式
        if (!config.isCancelable) {
            val manager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = manager.defaultDisplay
            val screenSizePoint = Point()
            display.getRealSize(screenSizePoint)
            popupWindow.width = screenSizePoint.x
            popupWindow.height = screenSizePoint.y
        }

        leftBtn.setOnClickListener {
            // result may be null, in which case a tap only dismisses the popup.
            result?.success("leftButton")
            popupWindow.dismiss()
        }
        // Consumes clicks on the image so they do nothing
        dialogImage.setOnClickListener {

        }
        rightBtn.setOnClickListener {
            result?.success("rightButton")
            popupWindow.dismiss()

        }
        // The close image reports its own "closeButton" value, which callers can tell apart from
        // both buttons.
        dialogImageClose.setOnClickListener {
            result?.success("closeButton")
            popupWindow.dismiss()

        }
    }
}
