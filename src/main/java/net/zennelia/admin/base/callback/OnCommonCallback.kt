/*
 * Registers the subscription with a weakly held view so the view can dispose it, then drops that
 * reference when the request finishes.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.admin.base.IView

abstract class OnCommonCallback<T>(iView: IView) : BaseRequestCallback<T>() {

    protected var reference: WeakReference<IView>? = WeakReference(iView)

    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        super.onSubscribe(d)
    }

    /**
     * Clearing and nulling the reference makes later uses of it no-ops and stops it holding the
     * view.
     */
    override fun onFinish() {
        reference?.clear()
        reference = null
    }

}
