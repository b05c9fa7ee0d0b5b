/*
 * Adapts an RxJava Observer to request callbacks: onSubscribe cancels the request when offline,
 * onNext stores each response and sends it to onResponse or onFailed by its success flag, and both
 * onComplete and onError end with onFinish.
 */
package com.solriro.alivideo.video.net

import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.video.net.utils.NetUtils

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class OnRequestCallback<T : BaseResponse<*>> : Observer<T> {

    protected var response: T? = null

    /**
     * False until onNext has stored a response.
     */
    fun isSuccess() = response?.let { it.isSuccess() } ?: false

    override fun onComplete() {
        onFinish()
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        onException(e.message ?: "")
        onFinish()
    }

    lateinit var disposable: Disposable

    override fun onNext(response: T) {
        this.response = response
        if (response.isSuccess()) { // 服务器返回正常
            onResponse(response)
        } else { // 服务器返回失败
            onFailed(response.code, response.message)
        }
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
        val isConnected = NetUtils.isConnected(VideoManager.getContext())
        // When offline, it reports failure code -1 and calls onFinish before disposing the
        // subscription.
        if (!isConnected) {
            onFailed(-1, "网络不可用")
            onFinish()
            d.dispose()
        }
    }

    abstract fun onResponse(result: T)

    // 服务器返回失败
    abstract fun onFailed(code: Int, message: String)

    //服务器异常
    abstract fun onException(message: String)

    //服务器请求结束
    abstract fun onFinish()


}
