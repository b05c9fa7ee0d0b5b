/*
 * Binds the option rows of one filter and turns taps into selection changes that are reported to
 * an OnSubClickListener. In single-choice mode the checkbox area is hidden, so only whole-row taps
 * apply. Otherwise each checkbox toggles its own option independently.
 */
package net.zennelia.admin.module.drawer.adapter

import android.content.Context
import android.view.View

import net.zennelia.admin.R
import net.zennelia.admin.base.baseAdapter.MBaseAdapter
import net.zennelia.admin.module.drawer.data.DrawerDataHandle
import net.zennelia.admin.module.drawer.data.DrawerHelper
import net.zennelia.lib.core.bean.DrawerOptionBean

class SubDrawerAdapter(list: MutableList<DrawerOptionBean>, context: Context, type: Boolean) : MBaseAdapter<DrawerOptionBean, SubDrawerViewHolder>(list, context, R.layout.item_drawer_section) {
    private var mListener: OnSubClickListener? = null
    private var singleChoose = type
    override fun getHolder(convertView: View, type: Int): SubDrawerViewHolder {
        return SubDrawerViewHolder(convertView)
    }

    fun setListener(listener: OnSubClickListener) {
        mListener = listener
    }

    override fun getItemView(holder: SubDrawerViewHolder, item: DrawerOptionBean) {
        holder.layouteItem.setOnClickListener {
            // single choice: select only the clicked option
            list.forEach {
                if (it == item) {
                    item.isSelected = true
                } else {
                    it.isSelected = false
                }

            }
            // Unlike the checkbox tap, this does not call notifyDataSetChanged here; only the
            // listener's refresh follows.
            mListener?.refresh()
        }
        holder.layoutCb.setOnClickListener {
            // Toggles only this option and leaves the others as they are, then redraws and asks
            // the listener to update the header.
            item.isSelected = !item!!.isSelected
            notifyDataSetChanged()
            mListener?.refreshHead()
        }
        if (singleChoose) {
            holder.layoutCb.visibility = View.GONE
        } else {
            holder.layoutCb.visibility = View.VISIBLE
        }
        // Set on every bind so that a reused row shows this item's state and not the state of the
        // previous item.
        holder.cbSelect.isChecked = item!!.isSelected

        holder.name.text = DrawerDataHandle.getOptionName(mContext, item)
        holder.tagMark.lazyLoadView(DrawerHelper.getDrawerPic(item.iconUrl),6f)
    }

    interface OnSubClickListener {
        fun refresh()
        fun refreshHead()
    }

}
