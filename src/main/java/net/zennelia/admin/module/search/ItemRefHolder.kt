/*
 * Holds one plain-search row showing an item ref; ButterKnife binds its text view in init.
 */
package net.zennelia.admin.module.search

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import net.zennelia.admin.R

class ItemRefHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    @BindView(R.id.text)
    lateinit var textview: TextView

    init {
        ButterKnife.bind(this, itemView)
    }
}
