/*
 * Registers the subscription with a weakly held view, keeps the connectivity and success checks,
 * and drops the view reference in onFinish, with no progress shown.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.Response

abstract class OnSimpleRequestCallback<T:Response>(iView: IView):OnRequestCallback<T>() {

    protected var reference:WeakReference<IView>? = WeakReference(iView)

    override fun onSubscribe(d:Disposable) {
        reference?.get()?.addDisposable(d)
        super.onSubscribe(d)
    }

    override fun onFinish() {
        reference?.clear()
        reference = null
    }
}
