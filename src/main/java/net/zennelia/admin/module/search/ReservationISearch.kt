/*
 * Reservation goods search built directly on SearchFunCImpl. The presenter's reservation search
 * returns a ReservationGoodsResponse, which is paged into the shared list. Each ReservationInfo is
 * drawn through an ItemProductView, built from its image, its reference and three quantities.
 * Binding fills the builder first, then hands it to the view and calls updateData so the new
 * values are shown.
 */
package net.zennelia.admin.module.search

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.EditText

import androidx.recyclerview.widget.RecyclerView

import java.math.BigDecimal

import net.zennelia.admin.R
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.module.reservation.ReservationItemViewHolder
import net.zennelia.admin.util.AndroidUtil
import net.zennelia.admin.widget.ItemProductView
import net.zennelia.lib.core.bean.ISearch
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo
import net.zennelia.lib.core.bean.Response

class ReservationISearch : SearchFunCImpl() {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, objects: MutableList<ISearch>, listener: SearchAdapter.OnItemClickListener?) {
        // getHolder always returns a ReservationItemViewHolder, so this cast holds; the list entry
        // at position must be a ReservationInfo.
        holder as ReservationItemViewHolder
        val info = objects[position] as ReservationInfo
        val builder = ItemProductView.Builder()
        builder.setImageUrl(info.imgUrl)
        builder.setTitleCode(info.itemRef)
        // Left, centre and right show sold, unsold and reservation. Each is formatted by
        // PrecisionStrategyHelper with the QUANTITY strategy and BigDecimal.ZERO; only the centre
        // call passes an extra flag, and it is coloured orange.
        builder.setLeftText(PrecisionStrategyHelper.stringToString(info.sold, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true))
        builder.setCenterText(PrecisionStrategyHelper.stringToString(info.unsold, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, false, true))
        builder.setCenterColor(R.color.orange)
        builder.setRightText(PrecisionStrategyHelper.stringToString(info.reservation, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true))
        holder.itemProductView.setBuilder(builder)
        holder.itemProductView.updateData()

        holder.itemView.setOnClickListener { v ->
            if (AndroidUtil.isFastDoubleClick()) {
                return@setOnClickListener
            }
        }

    }

    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return ReservationItemViewHolder(inflater.inflate(R.layout.item_reservation_goods, parent, false))
    }

    override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        val reservationResponse = response as ReservationGoodsResponse
        // Page 1 clears the list before adding. isLast is overwritten by every response, so
        // getLast reports the value from the most recent one.
        if (page == 1) {
            data.clear()
        }
        isLast = reservationResponse.isLast
        data.addAll(reservationResponse.list!!)
        adapter.notifyDataSetChanged()
    }

    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        // No base call and no client_type: the params map goes to the reservation search exactly
        // as given.
        presenter.reservationSearch(params)
    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.Product_enterNumber)
    }
}
