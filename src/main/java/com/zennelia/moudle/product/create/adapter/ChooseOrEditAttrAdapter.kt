/*
 * Binds SecondAttr items into rows showing a title and a hook image, which is visible only while
 * isShowHook is set. The adapter does not choose a row on click itself; it hands the click to the
 * injected OnItemClickListener and then redraws every row.
 */
package com.zennelia.moudle.product.create.adapter

import android.content.Context
import android.view.View

import com.zennelia.base.MRecyclerBaseAdapter
import com.zennelia.moudle.product.R

class ChooseOrEditAttrAdapter(context: Context, secondAttrs: List<SecondAttr>?,private val listener:OnItemClickListener) :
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
     * The listener runs before the full refresh, so any isShowHook flags it changes are drawn;
     * without the refresh the hooks would stay stale.
     */
    override fun onItemClick(holder: SecondAttrHolderView, item: SecondAttr, position: Int) {
       listener.onItemClick(holder,item,position)
        notifyDataSetChanged()
    }

}
