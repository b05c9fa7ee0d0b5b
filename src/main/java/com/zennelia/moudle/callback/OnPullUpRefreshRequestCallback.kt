/*
 * Ties a request to a pull-up loading view held weakly. Subscribe registers the Disposable and
 * calls pullUpToRefresh. Responses are split by OnRequestCallback's success check. Finish calls
 * endPullUpToRefresh and clears the reference.
 */
package com.zennelia.moudle.callback

import com.zennelia.domain.response.Response
import io.reactivex.disposables.Disposable
import java.lang.ref.WeakReference

abstract class OnPullUpRefreshRequestCallback<T : Response>(iPullUpRefreshView: IPullUpRefreshView) : OnRequestCallback<T>() {
    /**
     * 上拉刷新View引用
     */
    private var reference: WeakReference<IPullUpRefreshView>? = null

    init {
        reference = WeakReference(iPullUpRefreshView)
    }

    override fun onSubscribe(d: Disposable) {
        reference?.get()?.addDisposable(d)
        reference?.get()?.pullUpToRefresh()
        super.onSubscribe(d)
    }

    override fun onFinish() {
        reference?.get()?.endPullUpToRefresh()
        reference?.clear()
        reference = null
    }
}
