package net.zennelia.admin.base.callback

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

/**
 * Observer of events of RxBus: each item goes to [onResponse]; an error is logged and ends the stream.
 */
abstract class OnRxBusCallback<T> : Observer<T> {

    var disposable: Disposable? = null
        private set

    override fun onSubscribe(d: Disposable) {
        disposable = d
    }

    override fun onNext(t: T) {
        onResponse(t)
    }

    abstract fun onResponse(response: T)

    override fun onError(e: Throwable) {
        e.printStackTrace()
    }

    override fun onComplete() {
    }
}
