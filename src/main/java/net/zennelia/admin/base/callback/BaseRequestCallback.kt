/*
 * Forms the base RxJava observer for requests: it keeps the subscription handle and the last
 * value, hands each value to onResponse, and turns errors into a logged journal entry plus a
 * toast. onFinish is the shared hook that onComplete and onError both end with.
 */
package net.zennelia.admin.base.callback

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import net.zennelia.admin.App
import net.zennelia.admin.helper.JournalHelper
import com.solriro.zennelia.common.utils.ToastUtils
import net.zennelia.lib.core.bean.UploadJournalType

abstract class BaseRequestCallback<T> : Observer<T> {

    /**
     * This is set only in onSubscribe, so reading it before subscription throws.
     */
    lateinit var disposable: Disposable
        private set

    protected var response: T? = null

    open fun onFailed(code: Int, message: String) {
        ToastUtils.showLong(App.context, message)
    }

    open fun onException(message: String) {
        ToastUtils.showLong(App.context, message)
    }

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    abstract fun onResponse(response: T)

    /**
     * A stream ends with either onComplete or onError, so onFinish runs once for each terminal
     * event.
     */
    override fun onComplete() {
        onFinish()
    }

    override fun onError(e: Throwable) {
        e.printStackTrace()
        val message = e.message
        JournalHelper.postJournalToService(e.toString(), UploadJournalType.JOURNAL_NET.key)
        // A throwable with no message gives an empty toast text instead of null.
        onException(message ?: "")
        onFinish()
    }

    override fun onNext(response: T) {
        this.response = response
        onResponse(response)
    }

    open fun onFinish() {

    }
}
