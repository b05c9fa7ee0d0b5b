/*
 * Builds the staff request from optional shop and order ids, runs it through
 * RxUtils.applySchedulers, and turns the response into rows for the view. Each staff bean is
 * tagged as a staff row and marked selected when its id matches the preselected staff id.
 * transfer2FlowBelongStaffList then inserts one shop header row for each distinct shop name. The
 * subscription is registered with addDisposable so the base presenter can track it.
 */
package net.zennelia.admin.module.customer.checkout.flow

import io.reactivex.disposables.Disposable
import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.FlowStaffBelongBean
import net.zennelia.lib.core.bean.PortResponse

class FlowBelongStaffPresenter : BasePresenter<FlowBelongStaffView>() {

    fun getPortList(shopId: String?, orderId: String?, selectStaffId: String?) {
        val builder = ParamsBuilder()
        // Null ids are left out of the request instead of being sent empty; the order id goes
        // under the doc_id key.
        if (shopId != null) {
            builder.put("shop_id", shopId)
        }
        if (orderId != null) {
            builder.put("doc_id", orderId)
        }
        Zennelia.getInstance().account().getPortList(builder.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<PortResponse>(getView() as IView) {
                    override fun onResponse(response: PortResponse) {
                        response.list.forEach {
                            it.type = 1
                            if (selectStaffId != null) {
                                if (selectStaffId == it.id.toString()) {
                                    it.isSelect = true
                                }
                            }
                        }
                        getView().onGetPortSuccess(response.list)
                        // The view clears its list on each call, so this second call, with the
                        // headers added, decides what stays on screen.
                        getView().onGetPortSuccess(transfer2FlowBelongStaffList(selectStaffId, response))
                    }

                    override fun onSubscribe(d: Disposable) {
                        addDisposable(d)
                        super.onSubscribe(d)
                    }
                })
    }


    private fun transfer2FlowBelongStaffList(
            selectStaffId: String?,
            response: PortResponse
    ): List<FlowStaffBelongBean> {
        val flowStaffBelongBeans = ArrayList<FlowStaffBelongBean>()
        // Holds the shop names that already have a header. For staff of shops A, A, B the result
        // is header A, a1, a2, header B, b1, so a shop's staff stay under a single header only if
        // the response lists them together.
        val keys = HashSet<String>()

        response.list.forEach { flowBelongBean ->
            //shop name
            if (!keys.contains(flowBelongBean.shopName)) {
                keys.add(flowBelongBean.shopName)
                val bean = FlowStaffBelongBean()
                bean.type = 0
                bean.leftName = flowBelongBean.shopName
                flowStaffBelongBeans.add(bean)
            }
            flowBelongBean.type = 1
            flowBelongBean.leftName = flowBelongBean.name.trim()

            if (selectStaffId != null) {
                if (selectStaffId == flowBelongBean.id.toString()) {
                    flowBelongBean.isSelect = true
                }
            }

            flowStaffBelongBeans.add(flowBelongBean)
        }
        return flowStaffBelongBeans
    }

}
