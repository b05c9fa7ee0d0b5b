/*
 * Reservation-history search: queries go to the presenter's reservation search, and no client_type
 * is added here. A tapped reservation opens either a goods detail screen or a goods statistics
 * screen. The class is open, so subclasses inherit both the query and the click routing.
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.view.View

import net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity
import net.zennelia.admin.module.reservation.ReservationHistoryGoodsStatisticsActivity
import net.zennelia.lib.core.bean.ReservationInfo

open class ReservationHistoryISearch : BaseGoodsManageISearch() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        presenter.reservationSearch(params)
    }

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        val goodsId = reservationInfo.goodsId
        val intent: Intent
        // skuId "0" opens the detail screen; any other value opens the statistics screen and adds
        // sku_id. title, goods_id and action are set in both cases.
        if (reservationInfo.skuId == "0") {
            intent = Intent(v.context, ReservationHistoryGoodsDetailActivity::class.java)
        } else {
            intent = Intent(v.context, ReservationHistoryGoodsStatisticsActivity::class.java)
            intent.putExtra("sku_id", reservationInfo.skuId)
        }
        intent.putExtra("title", reservationInfo.itemRef)
        intent.putExtra("goods_id", goodsId)
        intent.action = action
        v.context.startActivity(intent)
    }
}
