/*
 * Shows reservation goods search results as item_reservation_goods rows and merges paged search
 * responses into the adapter's list. onBindViewHolder fills an ItemProductView.Builder from each
 * ReservationInfo, showing sold on the left, unsold in the center, and a right-hand quantity
 * chosen by the current action string. searchResult clears the list for page 1 and appends for
 * later pages, copying isLast from the response. Subclasses decide what a row tap does through
 * onReservationClick.
 */
package net.zennelia.admin.module.search

import android.view.LayoutInflater
import android.view.View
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

/**
 * Package: net.zennelia.admin.module.search
 */
abstract class BaseGoodsManageISearch : SearchFunCImpl() {
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        objects: MutableList<ISearch>,
        listener: SearchAdapter.OnItemClickListener?
    ) {
        // Both casts rely on getHolder creating a ReservationItemViewHolder and on every entry in
        // objects being a ReservationInfo; any other type throws ClassCastException here.
        val vh = holder as ReservationItemViewHolder
        val reservationInfo = objects[position] as ReservationInfo
        val builder = ItemProductView.Builder()
        builder.setImageUrl(reservationInfo.imgUrl)
        builder.setTitleCode(reservationInfo.itemRef)
        builder.setLeftText(
            PrecisionStrategyHelper.stringToString(
                reservationInfo.sold,
                BigDecimal.ZERO,
                PrecisionAndStrategy.QUANTITY,
                true
            )
        )
        builder.setCenterText(
            PrecisionStrategyHelper.stringToString(
                reservationInfo.unsold,
                BigDecimal.ZERO,
                PrecisionAndStrategy.QUANTITY,
                false,
                true
            )
        )
        // Only the four listed actions get an orange center quantity; every other action,
        // including the receive and pre.buy ones, gets black.
        when (action) {
            "shipping.history", "pre.sell.manage", "part.shipping.manage", "pre.sell.history" -> {
                builder.setCenterColor(R.color.orange)
            }
            else -> {
                builder.setCenterColor(R.color.black)
            }
        }
        // Shipping/receiving actions show the single quantity, pre-sell/pre-buy actions the reserved quantity
        when (action) {
            "shipping.history", "part.shipping.manage", "receive.history", "part.receiving.manage" -> {
                builder.setRightText(
                    PrecisionStrategyHelper.stringToString(
                        reservationInfo.oneNum,
                        BigDecimal.ZERO,
                        PrecisionAndStrategy.QUANTITY,
                        true
                    )
                )
            }
            "pre.sell.history", "pre.sell.manage", "pre.buy.history", "pre.buy.manage" -> {
                builder.setRightText(
                    PrecisionStrategyHelper.stringToString(
                        reservationInfo.reservation,
                        BigDecimal.ZERO,
                        PrecisionAndStrategy.QUANTITY,
                        true
                    )
                )
            }
        }
        // A new builder is made on each bind, so for an action in neither list above, no right
        // text is set.
        vh.itemProductView.setBuilder(builder)
        vh.itemProductView.updateData()
        // The isFastDoubleClick check drops quick repeat taps, so one tap cannot call
        // onReservationClick twice.
        vh.itemView.setOnClickListener { v ->
            if (AndroidUtil.isFastDoubleClick()) return@setOnClickListener
            onReservationClick(v, reservationInfo)
        }
    }

    /**
     * Receives the tapped row view and the ReservationInfo captured when that row was bound.
     */
    abstract fun onReservationClick(v: View, item: ReservationInfo)

    override fun getHolder(inflater: LayoutInflater, parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        return ReservationItemViewHolder(inflater.inflate(R.layout.item_reservation_goods, parent, false))
    }

    override fun searchResult(response: Response, data: MutableList<ISearch>, adapter: SearchAdapter) {
        val listResponse = response as ReservationGoodsResponse
        // Page 1 starts a new result set, so old rows are cleared; later pages append. For
        // example, a page-1 response with 20 items gives 20 rows, and page 2 with 20 more gives
        // 40.
        if (page == 1) {
            data.clear()
        }
        // isLast is copied from the response before the new items are added.
        isLast = listResponse.isLast
        val list = listResponse.list
        data.addAll(list)
        adapter.notifyDataSetChanged()
    }

    override fun setHint(etSearch: EditText) {
        etSearch.setHint(R.string.Product_enterNumber)
    }

    /**
     * client_id is added only when customerId is not -1; no presenter call is made here, so it
     * only adds to params.
     */
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        if (customerId != -1L) {
            params["client_id"] = customerId.toString()
        }
    }
}
