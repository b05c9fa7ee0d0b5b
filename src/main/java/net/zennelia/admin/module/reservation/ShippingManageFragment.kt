/*
 * Shows the shipping-management list of reservation goods and starts the search and goods-detail
 * screens from it. Refresh and load-more send the fragment's shared paramsBuilds, with client_type
 * set to 1, to the presenter. The presenter's results come back through refreshResult and
 * loadMoreResult, which pass them to the base class list helpers. Before search or item click
 * starts an activity, it posts a sticky filter-params event on RxBus. That event carries
 * client_type and contains_finish, plus goods_id on item click, so the new screen can read the
 * filter after it subscribes.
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
 * 发货管理界面(1)
 */
class ShippingManageFragment : BaseReservationFragment<ShippingPresenter>() {

    companion object {
        @JvmStatic
        fun newInstance(bundle: Bundle): Fragment {
            val fragment = ShippingManageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun refreshResult(response: ReservationGoodsResponse) {
        refresh(response)
    }

    override fun loadMoreResult(response: ReservationGoodsResponse) {
        loadMoreList(response)
    }

    override fun search() {
        val intent = Intent(mContext, SearchActivity::class.java)
        intent.action = action
        intent.putExtra("customer_id",customerId)
        if (TextUtils.isEmpty(paramsBuilds.build()["contains_finish"])) 0.toString()
        //传递过滤的地址和显示当前条件
        if(context is DrawerBaseActivity<*>){
            //获取条件
            val drawerBaseActivity = context as DrawerBaseActivity<*>
            // Only when hosted by a DrawerBaseActivity, the drawer's current filter is turned into
            // JSON and its title is passed along, so the search screen can show the same
            // conditions.
            val json = GsonUtils.getInstance().beanToJson(drawerBaseActivity.currentParams)
            intent.putExtra("search_filter_params",json)
            intent.putExtra("search_filter_title",drawerBaseActivity.showTitle)
        }
        // contains_finish is worked out by MainHelper from the current list parameters, so the
        // search screen keeps the same finished-items setting.
        val map = ParamsBuilder()
                .put("client_type", 1)
                .put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build())).build()
        // The event is posted as sticky before startActivity so it is still delivered to the new
        // activity, which subscribes only after it is created.
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, map))
        startActivity(intent)
    }

    override fun itemClick(info: ReservationInfo) {
        val intent = Intent(mContext, ShippingGoodsDetailActivity::class.java)
        intent.action = action
        if (TextUtils.isEmpty(paramsBuilds.build()["contains_finish"])) 0.toString()
        // goods_id from the clicked row tells the detail screen which goods to load.
        val map =  ParamsBuilder().put("goods_id", info.goodsId)
                .put("client_type", 1)
                .put("contains_finish", MainHelper.getContainsFinishValue(paramsBuilds.build()))
                .build()
        RxBus.getDefault().postSticky(BaseEventSticky(Event.EVENT_RESERVATION_FILTER_PARAMS, map))
        startActivity(intent)
    }

    override fun refresh() {
        // client_type 1 is put into paramsBuilds before the map is built, so each page request
        // carries it together with any drawer filters.
        mPresenter.refresh(paramsBuilds.put("client_type", 1).build())
    }

    override fun loadMore() {
        mPresenter.loadMore(paramsBuilds.put("client_type", 1).build())
    }


}
