/*
 * Loads a customer's unpaid return orders for ReturnOrderChooseActivity. getDashboard sends
 * client_id and order_type return_order to the order service's unPaidOrder call and switches
 * threads through RxUtils.applySchedulers. It then hands the response list to the view's
 * customerGetDashborad, and the progress callback is built around the same view.
 */
package net.zennelia.admin.module.customer

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.TListResponse
import net.zennelia.lib.core.bean.UnPaidOrder

class ReturnOrderChoosePresenter : BasePresenter<ReturnOrderChooseView>() {
    fun getDashboard(customerId: Long) {
        val paramsBuilder = ParamsBuilder()
                .put("client_id", customerId.toString())
                .put("order_type", "return_order")
                .build()

        Zennelia.getInstance()
                .order()
                .unPaidOrder(paramsBuilder)
                .compose(RxUtils.applySchedulers<TListResponse<UnPaidOrder>>())
                .subscribe(object : OnProgressRequestCallback<TListResponse<UnPaidOrder>>(view) {
                    override fun onResponse(response: TListResponse<UnPaidOrder>) {
                        view.customerGetDashborad(response.list)
                    }

                })
    }
}
