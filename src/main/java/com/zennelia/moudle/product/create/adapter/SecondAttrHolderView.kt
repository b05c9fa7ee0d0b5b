/*
 * Holds the title and hook image of a choice row, each found once by id. Both SecondAttr adapters
 * bind into it.
 */
package com.zennelia.moudle.product.create.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zennelia.moudle.product.R

class SecondAttrHolderView(itemView: View) : RecyclerView.ViewHolder(itemView) {

    val tvTitle: TextView
    val ivHook: ImageView

    init {
        tvTitle = itemView.findViewById(R.id.tv_title)
        ivHook = itemView.findViewById(R.id.iv_hook)
    }

}
