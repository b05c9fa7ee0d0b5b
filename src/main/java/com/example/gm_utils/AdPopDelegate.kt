/*
 * Builds an advertisement popup requested from Flutter out of an AdConfig, and reports which
 * element the user tapped back through a MethodChannel result. The constructor inflates the ad
 * layout and adds a close icon. When a URL is given, it also adds an image button, placing both
 * with setGravity. It loads images with Glide, wraps the content in a dimmed full-size
 * RelativeLayout, and builds the CustomPopupWindow. Each click handler sends its own string
 * ("imgButton", "adButton", "closeButton") to the result, when one was passed, and then dismisses
 * the window. The constructor never shows the window; whoever holds popupWindow does that.
 */
package com.example.gm_utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import io.flutter.plugin.common.MethodChannel

@SuppressLint("ServiceCast")
class AdPopDelegate(config: AdConfig, context: Context,result: MethodChannel.Result?) {
    /**
     * Assigned near the end of init. The click lambdas read it only when tapped, which happens
     * after construction, so it is set by then.
     */
    lateinit var popupWindow: CustomPopupWindow
    init {
        val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_flutter_ad, null, false)
        val image_ad = contentView.findViewById<ImageView>(R.id.image_ad)
        val close_ad = ImageView(context)
        val layout_ad = contentView.findViewById<FrameLayout>(R.id.layout_ad)

        // The close icon's placement comes from closeGravityType. Its size wraps the icon plus 12
        // dp of padding on each side.
        val close_params =  FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setGravity(config.closeGravityType, close_params)

        close_ad.layoutParams = close_params
        close_ad.background = context.resources.getDrawable(R.drawable.fl_dialog_round_background)
        close_ad.setImageResource(R.mipmap.ic_close)
        close_ad.setPadding(
            PopupWindowFactory.dp2px(context, 12f),
            PopupWindowFactory.dp2px(context, 12f),
            PopupWindowFactory.dp2px(context, 12f),
            PopupWindowFactory.dp2px(context, 12f)
        )
        layout_ad.addView(close_ad)

        // An empty URL skips loading, leaving image_ad as the layout defines it.
        if (config.imageUrl != "") {
            Glide.with(context).load(config.imageUrl).into(image_ad)
        }
        // The image button exists only when imgButtonUrl is not empty.
        if (config.imgButtonUrl != "") {
            val imgButton = ImageView(context)

            val params_imgButton = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(config.imgGravityType, params_imgButton)

            // Loads the bitmap first to learn its pixel size, then passes those pixel counts as dp
            // values. For example, a 100×40 bitmap gives dp2px(100f) by dp2px(40f). It then loads
            // the same URL into the view.
            Glide.with(context).asBitmap().load(config.imgButtonUrl).into(object: SimpleTarget<Bitmap>(){
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    params_imgButton.width = PopupWindowFactory.dp2px(context, resource.width.toFloat())
                    params_imgButton.height = PopupWindowFactory.dp2px(context, resource.height.toFloat())
                    imgButton.layoutParams = params_imgButton
                    Glide.with(context).load(config.imgButtonUrl).into(imgButton)
                }
            })

            // Added at once with wrap-content params; its real size is applied only when the
            // bitmap arrives.
            layout_ad.addView(imgButton)
            imgButton.setOnClickListener {
                result?.success("imgButton");
                popupWindow?.dismiss()
            }
        }
        // A full-size container (-1 is MATCH_PARENT) that centers the ad content at config.width ×
        // config.height, passed as dp.
        val layout = RelativeLayout(context)
        layout.layoutParams = RelativeLayout.LayoutParams(-1, -1)
        layout.gravity = Gravity.CENTER
        layout.addView(contentView, FrameLayout.LayoutParams(PopupWindowFactory.dp2px(context, config.width), PopupWindowFactory.dp2px(context, config.height)))
        layout.setBackgroundColor(Color.GRAY)
        // Alpha 80 out of 255 makes the gray backdrop translucent.
        layout.background.alpha = 80

        popupWindow = CustomPopupWindow.Builder(context)
            .cancelTouchOut(config.isCancelable)
            .isTouchable(true)
            .view(layout)
            .build()

        // 不可取消时弹窗铺满整个屏幕
        if (!config.isCancelable) {
            // getRealSize includes the system bar areas, so the window spans the whole physical
            // display.
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val outPoint = Point()
            windowManager.defaultDisplay.getRealSize(outPoint)
            popupWindow.setWidth(outPoint.x)
            popupWindow.setHeight(outPoint.y)
        }

        image_ad.setOnClickListener {
            result?.success("adButton");
            popupWindow?.dismiss()
        }
        close_ad.setOnClickListener {
            result?.success("closeButton");
            popupWindow?.dismiss()
        }
    }

    /**
     * Maps a GravityType to FrameLayout gravity flags. The LEFT_TOP and RIGHT_TOP cases set only a
     * horizontal flag, relying on FrameLayout placing a child at the top when no vertical flag is
     * set. Types not listed leave the params' gravity unchanged.
     */
    private fun setGravity(type: GravityType, group: FrameLayout.LayoutParams) {
        when(type){
            GravityType.LEFT_TOP -> group.gravity = Gravity.LEFT
            GravityType.LEFT_CENTER -> group.gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
            GravityType.LEFT_BOTTOM -> group.gravity = Gravity.LEFT or Gravity.BOTTOM

            GravityType.TOP_CENTER -> group.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            GravityType.BOTTOM_CENTER -> group.gravity = Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL

            GravityType.RIGHT_TOP -> group.gravity = Gravity.RIGHT
            GravityType.RIGHT_CENTER -> group.gravity = Gravity.RIGHT or Gravity.CENTER_VERTICAL
            GravityType.RIGHT_BOTTOM -> group.gravity = Gravity.RIGHT or Gravity.BOTTOM
            else -> {}
        }
    }
}
