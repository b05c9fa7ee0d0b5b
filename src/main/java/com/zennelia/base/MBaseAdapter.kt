/*
 * Base ListView adapter that inflates one layout per row and keeps a view holder in each view's
 * tag for reuse. Subclasses supply getHolder to build a holder and getItemView to fill it, and
 * getView sets the holder's position before each fill.
 */
package com.zennelia.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView

import kotlin.jvm.JvmField

abstract class MBaseAdapter<T, VH : BaseViewHolder>(@JvmField protected var list: List<T>?, @JvmField protected var mContext: Context?, @JvmField protected var layoutId: Int) : BaseAdapter() {

    /**
     * Redraws only the visible row whose item id matches, handing its current child view to
     * getView as the view to reuse; rows off screen are left alone.
     */
    fun updateSingleRow(listView: ListView?, id: Long) {
        if (listView == null) {
            return
        }
        val start = listView.firstVisiblePosition
        val end = listView.lastVisiblePosition
        for (i in start..end) {
            if (id == listView.getItemIdAtPosition(i)) {
                // Children cover only the visible rows, so position 12 with first visible position
                // 10 is child 2.
                this.getView(i, listView.getChildAt(i - start), listView)
                break
            }
        }
    }

    val dataList: List<T>?
        get() = list

    override fun getCount(): Int {
        return list?.size ?: 0
    }

    override fun getItem(position: Int): T {
        return list!![position]
    }

    /**
     * The id is the position itself, so updateSingleRow in effect matches rows by position.
     */
    override fun getItemId(id: Int): Long {
        return id.toLong()
    }

    @Suppress("UNCHECKED_CAST")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View
        val viewHolder: VH
        if (convertView == null) {
            view = LayoutInflater.from(mContext).inflate(layoutId, parent, false)
            viewHolder = getHolder(view, getItemViewType(position))
            view.tag = viewHolder
        } else {
            view = convertView
            viewHolder = convertView.tag as VH
        }
        viewHolder.position = position
        getItemView(viewHolder, list!![position])
        return view
    }

    abstract fun getHolder(convertView: View?, type: Int): VH

    /**
     * 将每个item填充数据
     * @param viewHolder
     * @param item
     */
    abstract fun getItemView(viewHolder: VH, item: T)

}
