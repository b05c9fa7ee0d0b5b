/*
 * Ties a response-checked request to a pull-to-refresh view. On subscribe the view gets the
 * disposable and pullToRefresh is started, and onFinish calls endPullToRefresh and releases the
 * weak reference.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.lib.core.bean.Response

abstract class OnPullRefreshRequestCallback<T:Response>(iPullRefreshView:IPullRefreshView)
    : OnRequestCallback<T>() {

    private var reference:WeakReference<IPullRefreshView>? = WeakReference(iPullRefreshView)

    override fun onSubscribe(d:Disposable) {
        reference?.get()?.run {
            addDisposable(d)
            pullToRefresh()
        }
        super.onSubscribe(d)
    }

    override fun onFinish() {
        reference?.get()?.endPullToRefresh()
        reference?.clear()
        reference = null
    }
}
