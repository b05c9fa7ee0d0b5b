/*
 * Sends the commission screen's two network requests through the analysis service. Each applies
 * RxUtils schedulers and reports through an OnProgressRequestCallback bound to the view. getResult
 * loads the config with empty params and hands the list to obtainSuccess. submit sends the
 * prepared params and reports the result to submitSuccess or submitFail.
 */
package net.zennelia.admin.module.analysis

import com.solriro.zennelia.common.rxBus.RxUtils

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.StaffCommissionResponse

class StaffCommissionPresent : BasePresenter<StaffCommissionView>() {
    fun getResult() {
        Zennelia.getInstance().analysis().getTurnOverConfig(ParamsBuilder().build())
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnProgressRequestCallback<StaffCommissionResponse>(view) {
                // The response list is passed on unchanged. This class has no onFailed override
                // for the load, so a failed load does not reach the view from here.
                override fun onResponse(response: StaffCommissionResponse) {
                    view.obtainSuccess(response.list)
                }
            })
    }

    fun submit(params: Map<String, String>) {
        Zennelia.getInstance().analysis().setStaffSaleConfig(params)
            .compose(RxUtils.applySchedulers<Response>())
            .subscribe(object : OnProgressRequestCallback<Response>(view) {
                override fun onResponse(response: Response) {
                    view.submitSuccess(response)
                }

                // super runs first so the base failure handling still happens. The view is then
                // told, so it shows the message and closes.
                override fun onFailed(code: Int, message: String) {
                    super.onFailed(code, message)
                    view.submitFail(message)
                }
            })
    }
}
