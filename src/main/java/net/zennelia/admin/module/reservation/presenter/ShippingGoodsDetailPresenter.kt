/*
 * Requests the goods detail of a shipment through the analysis service and hands the decoded
 * response to the view's setupData.
 */
package net.zennelia.admin.module.reservation.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse

class ShippingGoodsDetailPresenter : BasePresenter<ReservationGoodsDetailPresenter.ReservationGoodsDetailView>() {

    /**
     * The map goes unchanged to getShippingGoodsDetail, and its type allows null values. Only
     * onResponse is overridden, so any other outcome follows OnProgressRequestCallback.
     */
    fun getShippingGoodsDetail(params: Map<String, String?>) {
        Zennelia.getInstance().analysis().getShippingGoodsDetail(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnProgressRequestCallback<ReservationGoodsDetailResponse>(view) {
                override fun onResponse(response: ReservationGoodsDetailResponse) {
                    view.setupData(response)
                }
            })
    }


}
