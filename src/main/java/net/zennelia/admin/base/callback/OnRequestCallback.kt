/*
 * Adds response checks on top of the base callback: it reports no network on subscribe and splits
 * each Response into success or failure by its isSuccess flag.
 */
package net.zennelia.admin.base.callback

import io.reactivex.disposables.Disposable

import net.zennelia.admin.App
import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import com.solriro.zennelia.common.utils.NetUtils
import net.zennelia.lib.core.bean.Response

abstract class OnRequestCallback<T : Response> : BaseRequestCallback<T>() {

    override fun onSubscribe(d: Disposable) {
        super.onSubscribe(d)
        // Only onFailed with code -1 is raised here. The subscription is not disposed, so the
        // request still goes ahead.
        if (!NetUtils.isConnected(App.context)){
            onFailed(-1, ConstantKeyManager.getKeyText(R.string.network_unavailable))
        }
    }

    /**
     * The response is stored whether it succeeded or not, so subclasses can read a failed one too.
     */
    override fun onNext(response: T) {
        this.response = response
        if (response.isSuccess) {
            onResponse(response)
        } else {
            val code = response.code
            val message = response.message
            onFailed(code, message)
        }
    }
}
