/*
 * Lists SecondAttr choices and treats a click as an exclusive selection. Every isShowHook flag is
 * cleared and the clicked one set. The rows are then redrawn and the hosting AttrSecondActivity is
 * closed.
 */
package com.zennelia.moudle.product.create.adapter

import android.content.Context
import android.view.View

import com.zennelia.base.MRecyclerBaseAdapter
import com.zennelia.moudle.product.R
import com.zennelia.moudle.product.create.AttrSecondActivity

class SecondAttrAdapter(context: Context, secondAttrs: List<SecondAttr>?) :
    MRecyclerBaseAdapter<SecondAttr, SecondAttrHolderView>(context, secondAttrs) {

    private var secondAttrs: List<SecondAttr>? = secondAttrs
     override fun getLayoutId(): Int {
            return R.layout.item_second_check_attrs
        }

    override fun getItemView(holder: SecondAttrHolderView, item: SecondAttr, position: Int) {
        holder.tvTitle.text = item.title
        holder.ivHook.visibility = if (item.isShowHook) View.VISIBLE else View.GONE
    }

    override fun getHolder(convertView: View): SecondAttrHolderView {
        return SecondAttrHolderView(convertView)
    }

    /**
     * Clearing all flags first leaves exactly one hook set. The flags live on the caller's
     * objects, so the choice outlives this screen. mContext must be an AttrSecondActivity or the
     * finish cast throws.
     */
    override fun onItemClick(holder: SecondAttrHolderView, item: SecondAttr, position: Int) {
        secondAttrs?.forEach { it.isShowHook=false }
        secondAttrs?.get(position)?.isShowHook=true
        notifyDataSetChanged()
        (mContext as AttrSecondActivity).finish()
    }

}
