/*
 * Callback tied weakly to a BaseView. On subscribe it hands the Disposable to the view's
 * addDisposable. On finish it only drops the reference and touches no progress UI.
 */
package com.zennelia.moudle.callback

import com.zennelia.base.BaseView
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class OnCommonCallback<T>(iView: BaseView) : BaseRequestCallback<T>() {
    protected var reference: WeakReference<BaseView>? = WeakReference(iView)

    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        super.onSubscribe(d)
    }

    override fun onFinish() {
        reference?.clear()
        reference = null
    }
}
