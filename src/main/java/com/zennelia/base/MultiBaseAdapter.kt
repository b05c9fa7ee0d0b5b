/*
 * ListView adapter for rows of several types: each row's type comes from getItemType and picks its
 * layout through getLayoutId. A recycled view is reused only when its holder's type equals the
 * row's type; otherwise a fresh view and holder replace it.
 */
package com.zennelia.base

import android.content.Context
import android.view.View
import android.view.ViewGroup

abstract class MultiBaseAdapter<T>(list: List<T>?, context: Context?)
    : MBaseAdapter<T, BaseViewHolder>(list, context, -1), MultiSupport<T> {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val itemViewType = getItemViewType(position)//当前item的类型
        val layoutId = getLayoutId(itemViewType)
        var view: View
        var holder: BaseViewHolder
        if (convertView == null) {
            // Inflated without a parent, unlike the base class, so no layout parameters are
            // generated from the layout root.
            view = View.inflate(mContext, layoutId, null)
            //将每个条目的类型返回给ViewHolder
            holder = getHolder(view, itemViewType)
            //给每个view设置一个ViewHolder,用户判断每个view复用的条件
            view.tag = holder
        } else {
            view = convertView
            holder = convertView.tag as BaseViewHolder
            if (holder.type != itemViewType) {
                view = View.inflate(mContext, layoutId, null)
                //给每个view设置一个ViewHolder,用户判断每个view复用的条件
                holder = getHolder(view, itemViewType)
                view.tag = holder
            }
        }

        holder.position = position
        getItemView(holder, list!![position])

        return view
    }

    override fun getItemViewType(position: Int): Int {
        return getItemType(position, list!![position])
    }
}
