/*
 * Receive-management search: queries run through the presenter's shipping search with client_type
 * 2, set after the base setup, and tapping a reservation opens ReceiveGoodsDetailActivity.
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.view.View

import net.zennelia.admin.module.reservation.ReceiveGoodsDetailActivity
import net.zennelia.lib.core.bean.ReservationInfo

class ReceiveManageISearch : BaseGoodsManageISearch() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        params["client_type"] = 2.toString()
        presenter.shippingSearch(params)
    }

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        val goodsId = reservationInfo.goodsId
        val intent: Intent
        // Unlike ReceiveHistoryISearch, skuId is not checked here, so every row opens the same
        // goods detail screen with title and goods_id.
        intent = Intent(v.context, ReceiveGoodsDetailActivity::class.java)
        intent.putExtra("title", reservationInfo.itemRef)
        intent.putExtra("goods_id", goodsId)
        intent.action = action
        v.context.startActivity(intent)
    }
}
