/*
 * Connects the return-bill screen to the order API. getDashboard requests unpaid orders for a
 * client_id and passes the list to customerGetDashborad. refundPay posts the refund_ids, doc_ids
 * and client_id and calls refundSuccess on a response. Both calls apply RxUtils schedulers and
 * subscribe with an OnProgressRequestCallback bound to the view, and override only onResponse.
 */
package net.zennelia.admin.module.customer

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.TListResponse
import net.zennelia.lib.core.bean.UnPaidOrder

class ReturnChooseBillPresenter : BasePresenter<ReturnChooseBillView>() {
    fun getDashboard(customerId: Long) {
        // The client id is sent as a string here, while refundPay puts the Long directly.
        Zennelia.getInstance().order().unPaidOrder(ParamsBuilder().put("client_id",customerId.toString()).build()).compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<TListResponse<UnPaidOrder>>(view) {
                    override fun onResponse(response: TListResponse<UnPaidOrder>) {
                        view.customerGetDashborad(response.list)
                    }
                })
    }

    fun refundPay(chooseIds: String?, returnIds: String?, clientId: Long) {
        Zennelia.getInstance().order().refundPay(ParamsBuilder()
                .put("refund_ids", returnIds)
                .put("doc_ids", chooseIds)
                .put("client_id", clientId)
                .build()).compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        view.refundSuccess()
                    }
                })
    }

}
