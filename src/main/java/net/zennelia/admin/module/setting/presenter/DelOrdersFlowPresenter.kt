/*
 * Resets the user's order and payment data by calling resetUserData with an empty parameter set,
 * then shows the server's msg as a toast.
 */
package net.zennelia.admin.module.setting.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnProgressCommonCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response

class DelOrdersFlowPresenter : BasePresenter<DelOrdersFlowPresenter.DelOrdersFlowView>() {
    fun deleteAllOrderPayment() {
        val paramsBuilder: ParamsBuilder = ParamsBuilder()
        Zennelia.getInstance().user().resetUserData(paramsBuilder.build()).compose(RxUtils.applySchedulers())
            .subscribe(object :
                OnProgressCommonCallback<Response>(view) {
                override fun onResponse(response: Response) {
                    view!!.toast(response.msg)
                }
            })
    }

    /**
     * The fragment needs nothing beyond IView, because this presenter only calls toast on it.
     */
    interface DelOrdersFlowView : IView
}
