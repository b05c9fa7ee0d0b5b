/*
 * Base RxJava Observer that turns stream events into simpler hooks. onNext stores the item and
 * passes it to onResponse. onError prints the stack trace and reports the message through
 * onException. Both onComplete and onError end in onFinish. By default the failure hooks show a
 * long toast.
 */
package com.zennelia.moudle.callback

import com.zennelia.ProductManager
import com.solriro.zennelia.common.utils.ToastUtils
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

abstract class BaseRequestCallback<T> : Observer<T> {
    lateinit var disposable: Disposable
        private set
    /**
     * 请求返回数据
     */
    private var response: T? = null

    abstract fun onResponse(response: T?)

    open fun onFailed(code: Int, message: String) {
        ToastUtils.showLong(ProductManager.context, message)
    }

    open fun onException(message: String) {
        ToastUtils.showLong(ProductManager.context, message)
    }

    open fun onFinish() {}

    override fun onSubscribe(d: Disposable) {
        this.disposable = d
    }

    override fun onComplete() {
        onFinish()
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        // A throwable with no message gives onException an empty string.
        onException(e.message ?: "")
        onFinish()
    }
    override fun onNext(response: T & Any) {
        this.response = response
        onResponse(response)
    }

}
