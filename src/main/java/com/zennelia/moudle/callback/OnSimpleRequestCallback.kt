/*
 * Response callback with no progress or refresh UI. It passes the Disposable to a weakly held
 * BaseView's addDisposable. On finish it only clears that reference.
 */
package com.zennelia.moudle.callback

import com.zennelia.base.BaseView
import com.zennelia.domain.response.Response
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class OnSimpleRequestCallback<T : Response>(iView: BaseView) : OnRequestCallback<T>() {

    protected var reference: WeakReference<BaseView>? = null

    init {
        this.reference = WeakReference(iView)
    }

    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        super.onSubscribe(d)
    }


    override fun onFinish() {
        reference?.clear()
        reference = null
    }
}
