/*
 * Shows a small popup menu at the last touch point, listing the text of each LongClickData and
 * reporting the tapped entry's type to a listener. The constructor inflates the layout once and
 * binds an ArrayAdapter to the items list, which initPopupWindow refills in place on every show
 * before notifying the adapter. showDialog takes the touch coordinates from a BaseActivity host,
 * and calculatePopWindowPos shifts the popup left or up when it would pass the screen edge.
 */
package net.zennelia.admin.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.PopupWindow

import com.solriro.zennelia.common.utils.DensityUtil

import net.zennelia.admin.R
import net.zennelia.admin.base.BaseActivity

class LongClickDialog(context: Context) {

    private val popupWindow = PopupWindow()
    /**
     * The adapter holds this same list, so it must be cleared and refilled rather than reassigned.
     */
    private var items = mutableListOf<String>()
    private var view: View
    private val mContext: Context

    private val listView: ListView
    private val adapter: ArrayAdapter<String>


    init {
        view = LayoutInflater.from(context).inflate(R.layout.view_long_click, null, false)
        mContext = context;
        listView = view.findViewById(R.id.listView)
        adapter = ArrayAdapter<String>(context, R.layout.item_list_text, R.id.text, items)
        listView.adapter = adapter
        popupWindow.contentView = view
        popupWindow.height = ViewGroup.LayoutParams.WRAP_CONTENT
        popupWindow.width = DensityUtil.dip2px(context, 160f)
        popupWindow.setBackgroundDrawable(ColorDrawable())
        popupWindow.isFocusable = true;// 设置PopupWindow可获得焦点
        popupWindow.isOutsideTouchable = true;// 设置PopupWindow外部可触摸
    }

    fun showDialog(
        view: View,
        list: List<LongClickData>,
        listener: OnLongClickDialogListener?
    ) {
        // Nothing is shown for an empty list, while the popup is already open, or when the context
        // is not a BaseActivity, because only that host supplies the touch point.
        if (list.isEmpty()) return
        if (popupWindow.isShowing) return
        if (mContext is BaseActivity) {
            initPopupWindow(
                mContext,
                view,
                (mContext).touchX.toInt(),
                (mContext).touchY.toInt(),
                listener,
                list,
            )
        }
    }


    fun initPopupWindow(
        context: Context, anchor: View, x: Int, y: Int,
        listener: OnLongClickDialogListener?,
        list: List<LongClickData>,
    ) {
        items.clear()
        list.forEach {
            items.add(it.text)
        }
        // The handler captures this call's list, so the clicked position indexes the same entries
        // copied into items; the popup closes before the listener runs.
        listView.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
            popupWindow.dismiss()
            listener?.onClick(list[position].type)
        })
        adapter.notifyDataSetChanged()
        // Here view is the inflated content field, not the anchor, so the popup's own measured
        // size decides its placement.
        val pos = calculatePopWindowPos(anchor, view, x, y)
        val windowPos = IntArray(2)
        view.getLocationOnScreen(windowPos)
        popupWindow.showAtLocation(anchor, Gravity.TOP or Gravity.START, pos[0], pos[1])
    }


    /**
     * Example: on a 1080x1920 screen with a 400x300 popup touched at (900, 1800), 900+400 is not
     * below 1080 so x becomes 900-400-15=485, and 300+1800 exceeds 1920 so y becomes 1500.
     */
    fun calculatePopWindowPos(
        anchorView: View,
        contentView: View,
        touchX: Int,
        touchY: Int
    ): IntArray {
        val windowPos = IntArray(2)
        val screenHeight: Int = DensityUtil.getScreenH(anchorView.context)
        val screenWidth: Int = DensityUtil.getScreenW(anchorView.context)
        // Zero specs mean UNSPECIFIED, giving the content's natural size before it is ever shown.
        contentView.measure(0, 0)
        val contentHeight = contentView.measuredHeight
        val contentWidth = contentView.measuredWidth
        // True when the popup fits to the right of the touch point; it picks the horizontal side.
        val isNeedShowUp = touchX + contentWidth < screenWidth
        if (contentHeight + touchY > screenHeight) {
            windowPos[1] = touchY - contentHeight
        } else {
            windowPos[1] = touchY
        }
        if (isNeedShowUp) {
            windowPos[0] = touchX
        } else {
            windowPos[0] = touchX - contentWidth - 15
        }
        return windowPos
    }
}
