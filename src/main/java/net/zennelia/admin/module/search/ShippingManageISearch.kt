/*
 * Uses the same shipping search as the history variant, with client_type fixed to "1". A
 * reservation tap always opens the shipping goods detail screen with itemRef and goodsId, whatever
 * the skuId, and posts no filter event.
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.view.View

import net.zennelia.admin.module.reservation.ShippingGoodsDetailActivity
import net.zennelia.lib.core.bean.ReservationInfo

class ShippingManageISearch : BaseGoodsManageISearch() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        params.put("client_type", 1.toString());
        presenter.shippingSearch(params)
    }

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        val goodsId = reservationInfo.goodsId
        val intent =
            Intent(v.context, ShippingGoodsDetailActivity::class.java)
                .apply {
                    putExtra("title", reservationInfo.itemRef)
                    putExtra("goods_id", goodsId)
                }
        intent.action = action
        v.context.startActivity(intent)
    }
}
