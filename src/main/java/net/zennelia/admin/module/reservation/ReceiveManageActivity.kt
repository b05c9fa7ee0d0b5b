/*
 * Lists goods to receive through ShippingPresenter and tags list requests with client_type 2 but
 * no customer id. search and itemClick each post a fresh parameter set on RxBus as a sticky event.
 * It carries client_type 2 and the contains_finish value that MainHelper derives from the current
 * paramsBuilds, and then SearchActivity or ReceiveGoodsDetailActivity is started. The event is
 * posted before startActivity, so it is on the bus before the new screen starts.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent
import android.text.TextUtils

import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.main.MainHelper
import net.zennelia.admin.module.reservation.presenter.ShippingPresenter
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo
import net.zennelia.admin.util.rxBus.Event

class ReceiveManageActivity : BaseReservationActivity<ShippingPresenter>() {

    override fun refreshResult(response: ReservationGoodsResponse?) {
        refresh(response)
    }

    override fun loadMoreResult(response: ReservationGoodsResponse?) {
        loadMoreList(response)
    }

    override fun search() {
        val intent = Intent(this, SearchActivity::class.java)
        intent.action = action
        intent.putExtra("customer_id", customerId)
        val containsFinish = paramsBuilds.build()["contains_finish"]
        if (TextUtils.isEmpty(containsFinish)) {
            0.toString()
        } else containsFinish
        // The current filters go to the search screen as JSON, with showTitle as its title.
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(currentParams))
        intent.putExtra("search_filter_title", showTitle)
        RxBus.getDefault()
            .postSticky(
                BaseEventSticky(
                    Event.EVENT_RESERVATION_FILTER_PARAMS,
                    ParamsBuilder().put("client_type", 2).put(
                        "contains_finish",
                        MainHelper.getContainsFinishValue(paramsBuilds.build())
                    ).build()
                )
            )
        startActivity(intent)
    }

    override fun itemClick(info: ReservationInfo?) {
        val intent = Intent(this, ReceiveGoodsDetailActivity::class.java)
        intent.action = action
        val containsFinish = paramsBuilds.build()["contains_finish"]
        if (TextUtils.isEmpty(containsFinish)) {
            0.toString()
        } else containsFinish
        RxBus.getDefault()
            .postSticky(
                BaseEventSticky(
                    Event.EVENT_RESERVATION_FILTER_PARAMS,
                    ParamsBuilder().put("goods_id", info?.goodsId ?: 0L).put("client_type", 2)
                        .put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build())).build()
                )
            )
        startActivity(intent)
    }

    override fun refresh() {
        mPresenter.refresh(paramsBuilds.put("client_type", 2).build())
    }

    override fun loadMore() {
        // Sends the same client_type as refresh, so each further page is requested with the same
        // keys.
        mPresenter.loadMore(paramsBuilds.put("client_type", 2).build())
    }
}
