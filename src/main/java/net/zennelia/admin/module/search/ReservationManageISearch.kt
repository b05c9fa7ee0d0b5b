/*
 * Reservation-management search: a tap opens ReservationGoodsDetailActivity with title, goods_id
 * and this search's action. The class is open and is the parent of PreBuyManageISearch and
 * PreSellManageISearch.
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.view.View

import net.zennelia.admin.module.reservation.ReservationGoodsDetailActivity
import net.zennelia.lib.core.bean.ReservationInfo

open class ReservationManageISearch : BaseGoodsManageISearch() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        // Adds nothing beyond the base call; the two subclasses set client_type and call
        // reservationSearch after it returns.
        super.onSearchClick(presenter, params)
    }

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        val goodsId = reservationInfo.goodsId
        val intent: Intent
        intent = Intent(v.context, ReservationGoodsDetailActivity::class.java)
        intent.putExtra("title", reservationInfo.itemRef)
        intent.putExtra("goods_id", goodsId)
        intent.action = action
        v.context.startActivity(intent)
    }
}
