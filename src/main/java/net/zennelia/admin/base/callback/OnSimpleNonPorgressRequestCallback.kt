/*
 * Runs response-checked requests with no view, progress or cleanup. onFinish does nothing.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import net.zennelia.lib.core.bean.Response

abstract class OnSimpleNonPorgressRequestCallback<T:Response>:OnRequestCallback<T>() {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
    }

    override fun onFinish() {
    }
}
