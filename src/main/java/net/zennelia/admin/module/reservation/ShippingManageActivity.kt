/*
 * Activity form of the shipping list, sending client_type 1 where the receiving fragment sends 2.
 * Results from ShippingPresenter flow back through refreshResult and loadMoreResult. Search opens
 * SearchActivity with the current filter as JSON and its title as extras, and item taps open
 * ShippingGoodsDetailActivity. Both first post a sticky EVENT_RESERVATION_FILTER_PARAMS event with
 * client_type 1 and the contains_finish value MainHelper derives from the current params.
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

class ShippingManageActivity : BaseReservationActivity<ShippingPresenter>() {
    /**
     * Both result callbacks forward to the base list handling, passing the nullable response on
     * unchanged.
     */
    override fun refreshResult(response: ReservationGoodsResponse?) {
        super.refresh(response)
    }

    override fun loadMoreResult(response: ReservationGoodsResponse?) {
        super.loadMoreList(response)
    }

    override fun search() {
        var intent = Intent(this@ShippingManageActivity, SearchActivity::class.java)
        intent.action = action
        intent.putExtra("customer_id", customerId)
        if (TextUtils.isEmpty(paramsBuilds.build()["contains_finish"])) {
            0.toString()
        }
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(currentParams))
        intent.putExtra("search_filter_title", showTitle)
        RxBus.getDefault().postSticky(
                BaseEventSticky(
                        Event.EVENT_RESERVATION_FILTER_PARAMS,
                        ParamsBuilder().put(
                                "client_type",
                                1
                        ).put(
                                "contains_finish",
                                MainHelper.getContainsFinishValue(paramsBuilds.build())
                        ).build()
                )
        )
        startActivity(intent)
    }

    /**
     * The parameter is nullable, so a null item still opens the detail screen, with goods_id 0 in
     * the sticky event.
     */
    override fun itemClick(e: ReservationInfo?) {
        var intent = Intent(this@ShippingManageActivity, ShippingGoodsDetailActivity::class.java)
        intent.action = action
        if (TextUtils.isEmpty(paramsBuilds.build()["contains_finish"])) {
            0.toString()
        }
        RxBus.getDefault().postSticky(
                BaseEventSticky(
                        Event.EVENT_RESERVATION_FILTER_PARAMS,
                        ParamsBuilder().put(
                                "goods_id",
                                e?.goodsId?:0
                        ).put(
                                "client_type",
                                1
                        ).put(
                                "contains_finish",
                                MainHelper.getContainsFinishValue(paramsBuilds.build())
                        ).build()
                )
        )
        startActivity(intent)
    }

    /**
     * client_type 1 is put into the activity's builder before each build, so refresh and loadMore
     * request pages with the same filter.
     */
    override fun refresh() {
        mPresenter.refresh(paramsBuilds.put("client_type", 1).build())
    }

    override fun loadMore() {
        mPresenter.loadMore(paramsBuilds.put("client_type", 1).build())
    }
}
