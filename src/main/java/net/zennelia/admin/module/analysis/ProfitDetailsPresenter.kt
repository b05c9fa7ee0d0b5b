/*
 * Asks the order service for one page of profit details, runs the request on the schedulers from
 * RxUtils.applySchedulers, and hands the rows and the last-page flag to the attached
 * ProfitDetailsView.
 */
package net.zennelia.admin.module.analysis

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.ProfitDetailResponse

class ProfitDetailsPresenter:BasePresenter<ProfitDetailsView>() {
    fun getProfitDetail(params:Map<String,String>?){
        Zennelia.getInstance().order().docProfitDetail(params)
            .compose(RxUtils.applySchedulers())
            .subscribe(object:OnPullRefreshRequestCallback<ProfitDetailResponse>(getView()as IPullRefreshView){
                override fun onResponse(response: ProfitDetailResponse) {
                    view.getProfitDetailSuccess(response.list,response.isLast);
                }

            })

    }
}
