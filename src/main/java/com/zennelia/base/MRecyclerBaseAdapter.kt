/*
 * RecyclerView adapter base that inflates one layout for every view type and binds each holder to
 * the row at its adapter position. Subclasses supply the layout, the holder and the fill step, and
 * row clicks and long clicks are routed to overridable hooks.
 */
package com.zennelia.base

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import kotlin.jvm.JvmField

/**
 * recyclerView 适配器基类
 */
abstract class MRecyclerBaseAdapter<T, VH : RecyclerView.ViewHolder>(@JvmField var mContext: Context, @JvmField protected var list: List<T>?) : RecyclerView.Adapter<VH>() {

    abstract fun getLayoutId(): Int

    abstract fun getHolder(convertView: View): VH

    abstract fun getItemView(holder: VH, item: T, position: Int)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        return getHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false))
    }

    override fun onBindViewHolder(holder: VH, position: Int) {
        // A holder whose adapter position lies past the end of the list is left unbound.
        if (holder.adapterPosition > list!!.size - 1) {
            return
        }
        getItemView(holder, list!![holder.adapterPosition], holder.adapterPosition)
        if (itemClickAble()) {
            holder.itemView.setOnClickListener {
                // The position is read when the click happens, not when bound, and is checked
                // against the current list, so a row moved since binding reports its new index and
                // a removed one reports nothing.
                val pos = holder.adapterPosition
                val items = list
                if (items != null && pos in items.indices) onItemClick(holder, items[pos], pos)
            }
        }
        holder.itemView.setOnLongClickListener {
            val pos = holder.adapterPosition
            val items = list
            if (items != null && pos in items.indices) onItemLongClick(holder, items[pos], pos)
            // Returning true consumes the long click even when no item matched.
            true
        }
    }

    /** False when the rows' own views take the clicks, so the whole row gets no click listener. */
    open fun itemClickAble(): Boolean = true

    open fun onItemClick(holder: VH, item: T, position: Int) {

    }

    protected open fun onItemLongClick(holder: VH, item: T, position: Int) {

    }

    fun setData(list: List<T>?) {
        this.list = list
    }

    val dataList: List<T>?
        get() = list

    /** The rows, as the Java adapters read them (the field itself for Kotlin ones). */
    fun getList(): List<T>? = list

    override fun getItemCount(): Int {
        return list?.size ?: 0
    }
}
