package net.zennelia.admin.module.reservation

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import net.zennelia.admin.R
import net.zennelia.admin.widget.ItemProductView

/** A row of item_reservation_goods in the search results: one goods with its reserved counts. */
class ReservationItemViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val itemProductView: ItemProductView = view.findViewById(R.id.item_product_view)
}
