/*
 * Works like the plain view callback, but also shows a progress indicator on subscribe and hides
 * it in onFinish. Both steps are skipped if the view has already been collected.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.admin.base.IView

abstract class OnProgressCommonCallback<T> @JvmOverloads constructor(iView: IView, cancelable:Boolean =false) : BaseRequestCallback<T>() {

    private var reference: WeakReference<IView>? = WeakReference(iView)
        /**
         * This defaults to false and is passed to showProgress unchanged.
         */
        private var cancelable:Boolean = cancelable

    override fun onSubscribe(disposable: Disposable) {
        reference?.get()?.run {
            addDisposable(disposable)
            showProgress(cancelable)
        }
        super.onSubscribe(disposable)
    }

    override fun onFinish() {
        reference?.get()?.hideProgress()
        reference?.clear()
        reference = null
    }

}
