/*
 * Shows the weakly held view's progress indicator on subscribe and hides it in onFinish, which
 * also drops the reference. Unlike OnCommonCallback, it never hands the Disposable to the view.
 */
package com.zennelia.moudle.callback

import com.zennelia.base.BaseView
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class OnProgressCommonCallback<T> : BaseRequestCallback<T> {
    private var reference: WeakReference<BaseView>? = null
    private var cancelable = false

    constructor(iView: BaseView) {
        reference = WeakReference(iView)
    }

    constructor(iView: BaseView, cancelable: Boolean) {
        reference = WeakReference(iView)
        this.cancelable = cancelable
    }

    override fun onSubscribe(d: Disposable) {
        reference?.get()?.showProgress(cancelable)
        super.onSubscribe(d)
    }

    override fun onFinish() {
        reference?.get()?.hideProgress()
        reference?.clear()
        reference = null
    }
}
