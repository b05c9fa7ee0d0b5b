/*
 * Caches the five TextViews of one attribute row. Each is found by id once in init, so code that
 * binds the row can reuse them without looking them up again.
 */
package com.zennelia.moudle.product.create.adapter

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennelia.moudle.product.R

class AttrViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvOperation: TextView
    val tvMinus: TextView
    val tvQuantity: TextView
    val tvPrice:TextView
    val tvPreview:TextView

    init {
        tvOperation = itemView.findViewById(R.id.tv_operation)
        tvMinus = itemView.findViewById(R.id.tv_minus)
        tvQuantity = itemView.findViewById(R.id.tv_quantity)
        tvPrice = itemView.findViewById(R.id.tv_price)
        tvPreview  = itemView.findViewById(R.id.tv_preview)
    }
}
