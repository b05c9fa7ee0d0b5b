/*
 * Adds view handling to OnRequestCallback's success-code check. Subscribe registers the Disposable
 * and shows progress. Finish hides progress and clears the weak reference.
 */
package com.zennelia.moudle.callback

import com.zennelia.base.BaseView
import com.zennelia.domain.response.Response
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class OnProgressRequestCallback<T : Response> : OnRequestCallback<T> {

    protected var reference: WeakReference<BaseView>? = null

    protected var cancelable: Boolean = false

    constructor(iView: BaseView) : super() {
        this.reference = WeakReference(iView)
    }

    constructor(iView: BaseView, cancelable: Boolean) : super() {
        this.reference = WeakReference(iView)
        this.cancelable = cancelable
    }

    /**
     * Progress is shown before super.onSubscribe runs its network check, so an offline failure is
     * reported while the indicator is already visible. Only onFinish hides it.
     */
    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        reference?.get()?.showProgress(cancelable)
        super.onSubscribe(d)
    }

    override fun onFinish() {
        reference?.get()?.hideProgress()
        reference?.clear()
        reference = null
    }

}
