/*
 * Serves the archive-detail screen. sendArchiveCaptcha requests a captcha and does nothing with
 * the reply, and addArchiveTask sends that captcha together with the user's checkbox choices to
 * create an archive task. The view hears back only through addArchiveTaskSuccess or
 * addArchiveTaskFailed.
 */
package net.zennelia.admin.module.setting.presenter

import com.wansir.lib.logger.Logger

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.IView
import net.zennelia.admin.base.callback.OnCommonCallback
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.module.setting.fragment.DelOrdersFlowDetailBean
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response

class DelOrdersFlowDetailPresenter : BasePresenter<DelOrdersFlowDetailPresenter.DelOrdersFlowDetailView>() {
    fun sendArchiveCaptcha() {
        val paramsBuilder: ParamsBuilder = ParamsBuilder()
        Zennelia.getInstance().user()
            .sendArchiveCaptcha(paramsBuilder.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(object : OnCommonCallback<Response>(view) {

                // A successful captcha request needs no view update here.
                override fun onResponse(response: Response) {
                }
            })
    }

    fun addArchiveTask(delOrdersFlowDetailBean: DelOrdersFlowDetailBean, code: String, dealPointShow: Boolean) {
        // Each checkbox becomes "1" or "0". A dependent option counts only when its parent is
        // checked too. For example, with initialStockNumChecked true but goodsInfoChecked false,
        // both save_goods and deal_stock are sent as "0".
        val paramsBuilder: ParamsBuilder = ParamsBuilder().put("captcha", code)
            .put("save_goods", if (delOrdersFlowDetailBean.goodsInfoChecked) "1" else "0")
            .put("deal_stock",
                if (delOrdersFlowDetailBean.initialStockNumChecked && delOrdersFlowDetailBean.goodsInfoChecked) "1" else "0")
            .put("save_client", if (delOrdersFlowDetailBean.customerInfoChecked) "1" else "0")
            .put("deal_debt",
                if (delOrdersFlowDetailBean.initialDebtChecked && delOrdersFlowDetailBean.customerInfoChecked) "1" else "0")
        // deal_point is left out of the request entirely unless plugin 165 is enabled and the
        // caller passes dealPointShow as true.
        if (DataManager.getInstance().isPluginEnable(165) && dealPointShow) {
            paramsBuilder.put("deal_point", if (delOrdersFlowDetailBean.initialpointChecked) "1" else "0")
        }
        Logger.e("params: $paramsBuilder")
        Zennelia.getInstance().user().addArchiveTask(paramsBuilder.build()).compose(RxUtils.applySchedulers()).subscribe(
            object : OnProgressRequestCallback<Response>(view) {
                override fun onResponse(t: Response) {
                    view!!.addArchiveTaskSuccess()
                }

                // The server's failure message is passed on to the view unchanged.
                override fun onFailed(code: Int, message: String) {
                    view!!.addArchiveTaskFailed(message)
                }
            })
    }

    interface DelOrdersFlowDetailView : IView {
        fun addArchiveTaskFailed(message: String)
        fun addArchiveTaskSuccess()
    }
}
