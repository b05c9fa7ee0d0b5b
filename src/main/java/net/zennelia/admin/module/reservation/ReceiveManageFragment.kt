/*
 * Lists reservation goods on the receiving side inside a fragment, sending client_type 2 with
 * every refresh and load-more request to ShippingPresenter. The presenter's pages come back
 * through refreshResult and loadMoreResult into the base list handling. Search and item taps both
 * post a sticky EVENT_RESERVATION_FILTER_PARAMS event before starting the next activity. Because
 * the event is sticky, the started screen can read the filter after it subscribes. That event
 * carries client_type 2 and a contains_finish value taken from the current params.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils

import androidx.fragment.app.Fragment

import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.drawer.DrawerBaseActivity
import net.zennelia.admin.module.main.MainHelper
import net.zennelia.admin.module.reservation.presenter.ShippingPresenter
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo
import net.zennelia.admin.util.rxBus.Event

/**
 * Fragment variant of the reservation list bound to ShippingPresenter; paramsBuilds, action,
 * customerId, mContext and mPresenter are not declared here and come from the base class.
 */
class ReceiveManageFragment : BaseReservationFragment<ShippingPresenter>() {
    /**
     * Called with a first-page response; it hands that response to the base refresh(response)
     * overload, which is separate from the no-argument refresh() below that sends the request.
     */
    override fun refreshResult(response: ReservationGoodsResponse) {
        super.refresh(response)
    }

    override fun loadMoreResult(response: ReservationGoodsResponse) {
        super.loadMoreList(response)
    }

    companion object{
        @JvmStatic
        fun newInstance(bundle: Bundle) :Fragment{
            val instance = ReceiveManageFragment()
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Opens SearchActivity with the current action and customer id. When the host is a
     * DrawerBaseActivity, the drawer's current filter is added as JSON along with its title; any
     * other host gets neither extra.
     */
    override fun search() {
        var intent = Intent(mContext, SearchActivity::class.java)
        intent.action = action
        intent.putExtra("customer_id", customerId)
        if (context is DrawerBaseActivity<*>) {
            val baseActivity = context as DrawerBaseActivity<*>?
            intent.putExtra(
                    "search_filter_params", GsonUtils.getInstance().beanToJson(baseActivity!!.currentParams)
            )
            intent.putExtra("search_filter_title", baseActivity.showTitle)
        }
        if (TextUtils.isEmpty(paramsBuilds.build().get("contains_finish"))) {
            0.toString()
        }

        // The sticky filter event holds only client_type 2 and contains_finish, which MainHelper
        // derives from the current params, not the whole list filter.
        RxBus.getDefault().postSticky(
                BaseEventSticky(
                        Event.EVENT_RESERVATION_FILTER_PARAMS,
                        ParamsBuilder().put(
                                "client_type",
                                2
                        ).put(
                                "contains_finish",
                                MainHelper.getContainsFinishValue(paramsBuilds.build())
                        ).build()
                )
        )
        startActivity(intent)
    }

    /**
     * Opens ShippingGoodsDetailActivity for the tapped goods; the goods id travels in the sticky
     * event rather than in the intent, together with client_type 2 and contains_finish.
     */
    override fun itemClick(info: ReservationInfo) {
        var intent = Intent(mContext, ShippingGoodsDetailActivity::class.java)
        intent.action = action
        RxBus.getDefault().postSticky(
                BaseEventSticky(
                        Event.EVENT_RESERVATION_FILTER_PARAMS,
                        ParamsBuilder().put(
                                "goods_id",
                                info.goodsId
                        ).put(
                                "client_type",
                                2
                        ).put(
                                "contains_finish",
                                MainHelper.getContainsFinishValue(paramsBuilds.build())
                        ).build()
                )
        )
        startActivity(intent)
    }

    /**
     * Puts client_type 2 into the fragment's builder, then passes the built map to the presenter,
     * whose answer returns through refreshResult.
     */
    override fun refresh() {
        mPresenter.refresh(
                paramsBuilds.put(
                        "client_type",
                        2
                ).build()
        )
    }

    /**
     * Uses the same parameters as refresh(), so later pages are requested with the same filter;
     * the presenter answers through loadMoreResult.
     */
    override fun loadMore() {
        mPresenter.loadMore(
                paramsBuilds.put(
                        "client_type",
                        2
                ).build()
        )
    }
}
