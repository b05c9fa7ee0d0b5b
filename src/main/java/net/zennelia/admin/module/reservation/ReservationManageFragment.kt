/*
 * Reservation list fragment whose client_type depends on the intent action: "pre.sell.manage" maps
 * to 1, "pre.buy.manage" maps to 2, and any other action sends no client_type. refresh and
 * loadMore put that value into the base builder before calling ReservationPresenter, whose answers
 * return through refreshResult and loadMoreResult. Item taps and searches build a fresh
 * ParamsBuilder and post it as a sticky EVENT_RESERVATION_FILTER_PARAMS event. They then start
 * ReservationGoodsDetailActivity or SearchActivity with the same action.
 */
package net.zennelia.admin.module.reservation

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.drawer.DrawerBaseActivity
import net.zennelia.admin.module.main.MainHelper
import net.zennelia.admin.module.reservation.presenter.ReservationPresenter
import net.zennelia.admin.module.search.SearchActivity
import net.zennelia.admin.util.GsonUtils
import net.zennelia.admin.util.rxBus.BaseEventSticky
import net.zennelia.admin.util.rxBus.RxBus
import net.zennelia.lib.core.bean.ReservationGoodsResponse
import net.zennelia.lib.core.bean.ReservationInfo
import net.zennelia.admin.util.rxBus.Event

class ReservationManageFragment : BaseReservationFragment<ReservationPresenter>() {
    /**
     * Example: on "pre.sell.manage", a tap on goods 42 posts goods_id 42, client_type 1 and the
     * contains_finish value from the list's current params.
     */
    override fun itemClick(info: ReservationInfo) {
        var paramsBuilder: ParamsBuilder = ParamsBuilder()
        paramsBuilder.put("goods_id", info.goodsId)
        if ("pre.sell.manage" == action) {
            paramsBuilder.put("client_type", 1)
        } else if ("pre.buy.manage" == action) {
            paramsBuilder.put("client_type", 2)
        }
        paramsBuilder.put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build()))
        var intent = Intent(activity, ReservationGoodsDetailActivity::class.java)
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, paramsBuilder.build()))
        intent.action = action
        startActivity(intent)
    }

    override fun refresh() {
        // The local name shadows the property, but the puts still go to the object the property
        // returns.
        val paramsBuilds = paramsBuilds
        if ("pre.sell.manage" == action) {
            paramsBuilds.put("client_type", 1)
        } else if ("pre.buy.manage" == action) {
            paramsBuilds.put("client_type", 2)
        }
        mPresenter.refresh(paramsBuilds.build())
    }

    override fun loadMore() {
        val paramsBuilds = paramsBuilds
        if ("pre.sell.manage" == action) {
            paramsBuilds.put("client_type", 1)
        } else if ("pre.buy.manage" == action) {
            paramsBuilds.put("client_type", 2)
        }
        mPresenter.loadMore(paramsBuilds.build())
    }

    /**
     * Unlike item taps, the sticky event here carries only client_type, so contains_finish and
     * goods_id are absent. The drawer's filter and title are added as extras only when the host is
     * a DrawerBaseActivity.
     */
    override fun search() {
        var paramsBuilder: ParamsBuilder = ParamsBuilder()
        var intent = Intent(activity, SearchActivity::class.java)
        intent.action = action
        if ("pre.sell.manage" == action) {
            paramsBuilder.put("client_type", 1)
        } else if ("pre.buy.manage" == action) {
            paramsBuilder.put("client_type", 2)
        }
        intent.putExtra("customer_id", customerId)
        if (context is DrawerBaseActivity<*>) {
            // The local val shadows the fragment's context property, so the cast is done once and
            // reused for both extras.
            val context = context as DrawerBaseActivity<*>?
            intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(context!!.currentParams))
            intent.putExtra("search_filter_title", context.showTitle)
        }
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, paramsBuilder.build()))
        startActivity(intent)
    }

    override fun refreshResult(response: ReservationGoodsResponse) {
        super.refresh(response)
    }

    override fun loadMoreResult(response: ReservationGoodsResponse) {
        super.loadMoreList(response)
    }

    companion object{
        @JvmStatic
        fun newInstance(bundle: Bundle): Fragment =
                ReservationManageFragment().apply {
                    arguments = bundle
                }
    }
}
