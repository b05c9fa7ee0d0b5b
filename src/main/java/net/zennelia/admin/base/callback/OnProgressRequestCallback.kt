/*
 * Adds a progress indicator around response-checked requests: the weakly held view gets the
 * disposable and shows progress before the connectivity check in the parent runs.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.Response

abstract class OnProgressRequestCallback<T:Response> @JvmOverloads constructor(iView:IView, cancelable:Boolean =false):OnRequestCallback<T>() {


    protected var reference:WeakReference<IView>?=WeakReference(iView)

    protected var cancelable:Boolean = cancelable

    override fun onSubscribe(d:Disposable) {
        reference?.get()?.run {
            addDisposable(d)
            showProgress(cancelable)
        }
        // The parent may call onFailed here for no network, which happens after progress is shown
        // and does not hide it. Only onFinish hides it.
        super.onSubscribe(d)
    }

    override fun onFinish() {
        reference?.get()?.hideProgress()
        reference?.clear()
        reference = null
    }
}
