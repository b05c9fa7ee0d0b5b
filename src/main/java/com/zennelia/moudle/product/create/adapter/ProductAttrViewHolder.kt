/*
 * Caches the views of one product attribute row: a title, read-only content text with an arrow,
 * and an EditText with a unit label. ProductAttrAdapter switches visibility between the two
 * content forms.
 */
package com.zennelia.moudle.product.create.adapter

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennelia.moudle.product.R

class ProductAttrViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvTitle: TextView
    val ivArrow:ImageView
    val tvContext: TextView
    val etContext:EditText
    val tvUnit:TextView

    init {
        tvTitle = itemView.findViewById(R.id.tv_title)
        ivArrow = itemView.findViewById(R.id.iv_arrow)
        tvContext = itemView.findViewById(R.id.tv_content)
        etContext = itemView.findViewById(R.id.et_content)
        tvUnit = itemView.findViewById(R.id.tv_unit)
    }

}
