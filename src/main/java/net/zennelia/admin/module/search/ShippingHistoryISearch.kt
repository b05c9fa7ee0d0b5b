/*
 * Gives shipping-history search its own search call and tap handling on top of the
 * goods-management base. A search puts client_type "1" into the params and runs the presenter's
 * shipping search. A tap on a reservation opens one of two screens, chosen by skuId. When the
 * inherited params map is non-null, it is posted as a sticky filter event before the screen
 * starts. The inherited action is then set on the intent.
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

class ShippingHistoryISearch : BaseGoodsManageISearch() {
    override fun onSearchClick(presenter: SearchPresenter, params: MutableMap<String, String>) {
        super.onSearchClick(presenter, params)
        // put replaces any client_type already in the map, so after this line the value is "1"
        // whatever super left there.
        params.put("client_type", 1.toString());
        presenter.shippingSearch(params)
    }

    override fun onReservationClick(v: View, reservationInfo: ReservationInfo) {
        val goodsId = reservationInfo.goodsId
        val intent: Intent =
            if (reservationInfo.skuId != "0") {
                Intent(v.context, ReservationManagerCorrelationOrderActivity::class.java)
                    .apply {
                        putExtra("sku_id", reservationInfo.skuId)
                        // When params is null, no event is posted and the opened screen
                        // gets only the intent extras.
                        params?.let {
                            // Writes into the inherited map itself, not a copy, so sku_id stays in
                            // it after the tap.
                            it["sku_id"] = reservationInfo.skuId
                            RxBus.getDefault().postSticky(BaseEventSticky(
                                Event.EVENT_RESERVATION_FILTER_PARAMS,
                                it
                            ))
                        }
                        // The title joins three parts with dots, e.g. itemRef "A12" gives
                        // "<all-shops text>.A12.<all text>".
                        putExtra(
                            "title",
                            ConstantKeyManager.getKeyText(R.string.Option_chose_allShop) + "." + reservationInfo.itemRef + "." + ConstantKeyManager.getKeyText(
                                R.string.All
                            )
                        )
                    }
            } else {
                Intent(v.context, ReservationHistoryGoodsDetailActivity::class.java)
                    .apply {
                        putExtra("title", reservationInfo.itemRef)
                        // goodsId is sent only on this branch; the SKU branch ignores it.
                        putExtra("goods_id", goodsId)
                        //Send data to new screen.
                        params?.let {
                            RxBus.getDefault().postSticky(BaseEventSticky(
                                Event.EVENT_RESERVATION_FILTER_PARAMS,
                                it
                            ))
                        }
                    }
            }
        // Both branches get here, and in both the event post runs before startActivity below.
        intent.action = action
        v.context.startActivity(intent)
    }
}
