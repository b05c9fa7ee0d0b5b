package net.zennelia.admin.module.reservation.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse

/**
 * The reserved goods' detail: what each client reserved of one goods, and what is still to ship.
 * Its view is shared by the shipping, receiving and history detail screens.
 */
class ReservationGoodsDetailPresenter : BasePresenter<ReservationGoodsDetailPresenter.ReservationGoodsDetailView>() {

    fun loadData(params: Map<String, String?>) {
        Zennelia.getInstance().analysis().getReserveGoodsDetails(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnProgressRequestCallback<ReservationGoodsDetailResponse>(view) {
                override fun onResponse(response: ReservationGoodsDetailResponse) {
                    view.setupData(response)
                }
            })
    }

    interface ReservationGoodsDetailView : IView {
        fun setupData(response: ReservationGoodsDetailResponse)
    }
}
