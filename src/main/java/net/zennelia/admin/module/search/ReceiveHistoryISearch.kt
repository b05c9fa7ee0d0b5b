/*
 * Receive-history search: queries go to the presenter's shipping search with client_type 2. A
 * tapped reservation opens one of two screens, chosen by its sku. In both cases the stored params
 * map, when present, is posted as a sticky reservation-filter event on RxBus before the activity
 * is started. The intent also carries this search's action.
 */
package net.zennelia.admin.module.search

import android.content.Intent
import android.view.View

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.reservation.ReservationHistoryGoodsDetailActivity
import net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationInfo
import net.zennelia.admin.util.rxBus.Event

class ReceiveHistoryISearch : BaseGoodsManageISearch() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        params["client_type"] = 2.toString()
        presenter.shippingSearch(params)
    }

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        val goodsId = reservationInfo.goodsId
        val intent: Intent
        // An skuId of "0" opens the goods-level detail screen keyed by goods_id; any other skuId
        // opens the correlated-order screen keyed by sku_id.
        if (reservationInfo.skuId == "0") {
            intent = Intent(v.context, ReservationHistoryGoodsDetailActivity::class.java)
            intent.putExtra("title", reservationInfo.itemRef)
            intent.putExtra("goods_id", goodsId)
            // params is the map kept on SearchFunCImpl; when it is null, no filter event is posted
            // and the screen still opens.
            params?.let {
                RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, it))
            }
        } else {
            intent = Intent(v.context, ReservationManagerCorrelationOrderActivity::class.java)
            intent.putExtra("sku_id", reservationInfo.skuId)
            params?.let {
                // This writes into the stored params map itself, so sku_id stays in what
                // params holds afterwards.
                it["sku_id"] = reservationInfo.skuId
                RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, it))
            }
            // The title joins two resource texts around itemRef with dots, so itemRef "A12" gives
            // "<all-shops text>.A12.<all text>".
            intent.putExtra("title", ConstantKeyManager.getKeyText(R.string.Option_chose_allShop) + "." + reservationInfo.itemRef + "." + ConstantKeyManager.getKeyText(R.string.All))
        }
        intent.action = action
        v.context.startActivity(intent)
    }
}
