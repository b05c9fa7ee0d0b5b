/*
 * Ties a request to a pull-down refresh view held weakly. Subscribe registers the Disposable and
 * starts the refresh state. Results pass through OnRequestCallback's success check. Finish ends
 * the refresh and drops the reference.
 */
package com.zennelia.moudle.callback

import com.zennelia.domain.response.Response
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class OnPullRefreshRequestCallback<T : Response>(iPullRefreshView: IPullRefreshView) : OnRequestCallback<T>() {
    /**
     * 下拉刷新View引用
     */
    private var reference: WeakReference<IPullRefreshView>? = null

    init {
        reference = WeakReference(iPullRefreshView)
    }

    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        reference?.get()?.pullToRefresh()
        super.onSubscribe(d)
    }

    override fun onFinish() {
        reference?.get()?.endPullToRefresh()
        reference?.clear()
        reference = null
    }
}
