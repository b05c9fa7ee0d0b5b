package com.solriro.alivideo.video.net

import com.solriro.alivideo.manager.VideoManager
import com.solriro.alivideo.video.util.L
import com.solriro.alivideo.video.util.ToastUtils

/**
 * A request callback that only needs the answer: a refused request is told to the user, except
 * an overdue mask token, which the host is asked to renew (the request is made again on
 * MaskTokenReGetSuccessEvent).
 */
abstract class OnSimpleRequestCallback<T : BaseResponse<*>> : OnRequestCallback<T>() {

    override fun onFailed(code: Int, message: String) {
        if (code == CODE_MASK_TOKEN_OVERDUE) {
            VideoManager.operationListener?.maskTokenOverdue()
        } else {
            ToastUtils.show(VideoManager.context, message)
        }
    }

    override fun onException(message: String) {
        L.e(message)
    }

    override fun onFinish() {}

    companion object {
        /** The video service's answer when the mask token of a request has run out. */
        const val CODE_MASK_TOKEN_OVERDUE = 4011
    }
}
