/*
 * Builds a PopupWindow that holds a ShortCutContentViewGroup filled with the given items and
 * places it relative to targetView according to position. A tap on an item goes to the caller's
 * listener first, and then the window dismisses itself. Showing is posted to the target view's
 * queue, so the window returned here is not yet visible when the method returns.
 */
package com.solriro.gm_menu_button

import android.content.Context
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow

import androidx.core.content.ContextCompat

object ShortCutHelper {
    fun showShortCutWindow(mContext: Context,shortCutItems: MutableList<ShortCutItem>,targetView: View,@ShortCutContentViewGroup.Position position: Int,listener: OnTypeClickListener)
            : PopupWindow {
        val mPopupWindow = PopupWindow(mContext)
        val shortCutContentView = ShortCutContentViewGroup(mContext, position)
        shortCutContentView.setShortcutItems(shortCutItems)
        shortCutContentView.setTouchListener(object : ShortCutContentViewGroup.OnItemClickListener {
            override fun onClick(type: Int) {
                listener.onClick(type)
                // The isShowing check means a repeated tap does not dismiss twice.
                if (mPopupWindow.isShowing) {
                    mPopupWindow.dismiss()
                }
            }
        })

        mPopupWindow.setBackgroundDrawable(ContextCompat.getDrawable(mContext,R.drawable.top_popup_window))
        mPopupWindow.width = ViewGroup.LayoutParams.WRAP_CONTENT
        mPopupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        // Focusable together with outside-touchable lets a touch outside the popup close it.
        mPopupWindow.isFocusable = true
        mPopupWindow.isOutsideTouchable = true
        mPopupWindow.contentView = shortCutContentView

        val location = IntArray(2)
        // Measured now, before the post, and read only by the pre-KitKat branches.
        targetView.getLocationInWindow(location)

        // 1: above the anchor, 2: below the anchor
        if (position == ShortCutContentViewGroup.TOP_RIGHT) {
            mPopupWindow.animationStyle = R.style.popupwindow_anim_style_top
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Drops below the anchor, raised by 40 pixels.
                targetView.post { mPopupWindow.showAsDropDown(targetView, 0, -40) }
            }
            else {
                // Gravity 0 with window coordinates puts the popup at the anchor's horizontal
                // centre, just under its bottom. For example, an anchor at (100, 500) that is 40
                // wide and 20 high gives (120, 520).
                targetView.post { mPopupWindow.showAtLocation(targetView, 0,
                        location[0] + (targetView.width/2), location[1] + targetView.height)
                }
            }
        }
        else if (position == ShortCutContentViewGroup.BOTTOM_LEFT) {
            mPopupWindow.animationStyle = R.style.popupwindow_anim_style
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                targetView.post { mPopupWindow.showAsDropDown(targetView) }
            }
            else {
                // Puts the popup 10 pixels above the anchor's top-left corner.
                targetView.post { mPopupWindow.showAtLocation(targetView, 0, location[0], location[1] - 10) }
            }
        }
        else {
            // Any other position keeps the default animation.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                targetView.post { mPopupWindow.showAsDropDown(targetView) }
            } else {
                targetView.post { mPopupWindow.showAtLocation(targetView, 0, location[0], location[1]) }
            }
        }

        return mPopupWindow
    }
}
