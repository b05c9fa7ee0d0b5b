/*
 * Loads shipping goods for a view typed as ReservationPresenter.ReservationView. Both methods send
 * the same getShippingGoods request and differ only in which view method gets the response.
 */
package net.zennelia.admin.module.reservation.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.ReservationGoodsResponse

class ShippingPresenter : BasePresenter<ReservationPresenter.ReservationView>() {

    /**
     * The presenter adds nothing to the map, so the caller must supply any page or filter values.
     */
    fun refresh(build: Map<String, String?>) {
        Zennelia.getInstance().analysis().getShippingGoods(build)
            .compose(RxUtils.applySchedulers())
            .subscribe(object :
                OnPullRefreshRequestCallback<ReservationGoodsResponse>(view) {
                override fun onResponse(response: ReservationGoodsResponse) {
                    view.refreshResult(response)
                }
            })
    }

    /**
     * Uses the same OnPullRefreshRequestCallback as refresh but delivers the response to
     * loadMoreResult, so the view must tell appended pages from first pages.
     */
    fun loadMore(build: Map<String, String?>) {
        Zennelia.getInstance().analysis().getShippingGoods(build)
            .compose(RxUtils.applySchedulers())
            .subscribe(object :
                OnPullRefreshRequestCallback<ReservationGoodsResponse>(view) {
                override fun onResponse(response: ReservationGoodsResponse) {
                    view.loadMoreResult(response)
                }
            })
    }
}
