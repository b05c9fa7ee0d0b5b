/*
 * Mirrors the pull-to-refresh callback for pulling up: pullUpToRefresh runs on subscribe, and
 * endPullUpToRefresh runs when the request completes or errors. After that the weak reference is
 * released.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import java.lang.ref.WeakReference

import net.zennelia.lib.core.bean.Response

abstract class OnPullUpRefreshRequestCallback<T:Response>(iPullUpRefreshView:IPullUpRefreshView)
    : OnRequestCallback<T>() {

    private var reference:WeakReference<IPullUpRefreshView>? = WeakReference(iPullUpRefreshView)

    override fun onSubscribe(d: Disposable) {
        reference?.get()?.run {
            addDisposable(d)
            pullUpToRefresh()
        }
        super.onSubscribe(d)
    }

    override fun onFinish() {
        reference?.get()?.endPullUpToRefresh()
        reference?.clear()
        reference = null
    }
}
