/*
 * Narrows the base callback to Response types. An item whose isSuccess is false goes to onFailed
 * with the server's code and message instead of onResponse.
 */
package com.zennelia.moudle.callback

import com.zennelia.ProductManager
import com.zennelia.domain.response.Response
import com.zennelia.moudle.product.R
import com.solriro.zennelia.common.utils.NetUtils
import io.reactivex.disposables.Disposable

abstract class OnRequestCallback<T : Response> : BaseRequestCallback<T>() {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Offline is reported as code -1, but nothing is disposed here, so the stream's later
        // events, including onFinish, still arrive.
        if (!NetUtils.isConnected(ProductManager.context)) {
            onFailed(-1, ProductManager.context!!.getString(R.string.network_unavailable))
        }
    }

    override fun onNext(response: T) {
        if (response.isSuccess) {
            onResponse(response)
        } else {
            onFailed(response.code, response.message)
        }
    }
}
