/*
 * Bridges the template preview screen to TemplateSelectSession. It saves the chosen goods template
 * and hands whatever response arrives to the view.
 */
package com.zennelia.moudle.template

import com.zennelia.application.TemplateSelectSession
import com.zennelia.base.BaseDomainPresenter
import com.zennelia.base.BaseView
import com.zennelia.domain.response.BaseResponse
import com.zennelia.moudle.callback.OnProgressRequestCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TemplatePreViewPresenter : BaseDomainPresenter<TemplatePreViewPresenter.TemplatePreViewView>() {
    /**
     * The save runs on the io scheduler and the callback runs on the main thread. The callback is
     * built with the view and forwards the response, even a null one, unchanged.
     */
    fun saveGoodsTemplate(templateId: String, imageVersion: String) {
        TemplateSelectSession.saveGoodsTemplate(templateId, imageVersion)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : OnProgressRequestCallback<BaseResponse<Any>>(view) {
                    override fun onResponse(response: BaseResponse<Any>?) {
                        view.saveGoodsTemplateResult(response)
                    }
                })
    }

    /**
     * The screen's contract for the presenter, which reports the save result.
     */
    interface TemplatePreViewView : BaseView {
        fun saveGoodsTemplateResult(response: BaseResponse<Any>?)
    }
}
