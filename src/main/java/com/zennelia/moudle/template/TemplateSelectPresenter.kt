/*
 * Runs the template screen's two requests: fetching one page of templates and saving the chosen
 * template. Each call wraps the view in a request callback, subscribes on the IO scheduler,
 * observes on the main thread and passes the raw response to a view hook. TemplateSelectView adds
 * those two hooks to the pull-up-refresh view contract, and the activity implements it.
 */
package com.zennelia.moudle.template

import com.zennelia.application.TemplateSelectSession
import com.zennelia.base.BaseDomainPresenter
import com.zennelia.domain.response.BaseResponse
import com.zennelia.domain.response.TemplateSelectResponse
import com.zennelia.moudle.callback.IPullUpRefreshView
import com.zennelia.moudle.callback.OnProgressRequestCallback
import com.zennelia.moudle.callback.OnPullUpRefreshRequestCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class TemplateSelectPresenter :
    BaseDomainPresenter<TemplateSelectPresenter.TemplateSelectView>() {
    fun getGoodsDetailTemplate(imageVersion: String, pageNo: String, pageSize: String) {
        val callback =
        object : OnPullUpRefreshRequestCallback<TemplateSelectResponse>(view) {
            override fun onResponse(response: TemplateSelectResponse?) {
                view.onGoodsDetailTemplateResult(response)
            }
        }
        // The page number and size arrive as strings from the activity and are passed through
        // unchanged.
        TemplateSelectSession.getGoodsDetailTemplate(imageVersion, pageNo, pageSize).observeOn(
            AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(callback)
    }


    /***
     * 保存所选模板
     */
    fun saveGoodsTemplate(templateId: String, imageVersion: String) {
        // This uses a progress callback, while the page fetch uses a pull-up-refresh callback;
        // both hand the response, possibly null, straight to the view.
        val callback =
        object : OnProgressRequestCallback<BaseResponse<Any>>(view) {
            override fun onResponse(response: BaseResponse<Any>?) {
                view.saveGoodsTemplateResult(response)
            }
        }
        TemplateSelectSession.saveGoodsTemplate(templateId, imageVersion).observeOn(
            AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
            .subscribe(callback)
    }

    interface TemplateSelectView : IPullUpRefreshView {
        fun onGoodsDetailTemplateResult(response: TemplateSelectResponse?)
        fun saveGoodsTemplateResult(response: BaseResponse<Any>?)
    }
}
