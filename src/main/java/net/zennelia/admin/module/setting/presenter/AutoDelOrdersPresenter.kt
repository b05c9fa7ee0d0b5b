/*
 * Requests the data archive status with an empty parameter set and passes the response's data to
 * the view through getArchiveStatusSuccess.
 */
package net.zennelia.admin.module.setting.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.DataArchiveStatusResponse
import net.zennelia.lib.core.bean.StatusBean

/**
 * @description:自动删除订单
 */
class AutoDelOrdersPresenter : BasePresenter<AutoDelOrdersPresenter.AutoDelOrdersView>() {
    fun getArchiveStatus() {
        val paramsBuilder: ParamsBuilder = ParamsBuilder()
        // The request runs on the schedulers from RxUtils.applySchedulers(), and only a successful
        // response reaches the view.
        Zennelia.getInstance().user().getArchiveStatus(paramsBuilder.build()).compose(
            RxUtils.applySchedulers()).subscribe(
            object :
                OnProgressRequestCallback<DataArchiveStatusResponse>(view) {
                override fun onResponse(response: DataArchiveStatusResponse) {
                    view!!.getArchiveStatusSuccess(response.data)
                }
            })
    }

    /**
     * The screen implements this to receive the StatusBean that getArchiveStatus loads.
     */
    interface AutoDelOrdersView : IView {
        fun getArchiveStatusSuccess(data: StatusBean)
    }
}
