package com.solriro.alivideo.video.util

import android.content.Context
import com.solriro.zennelia.common.utils.ToastUtils

object ToastUtils {
    /** A short toast (the shared ToastUtils'); nothing without a context. */
    @JvmStatic
    fun show(context: Context?, msg: CharSequence) {
        context?.let { ToastUtils.showShort(it, msg) }
    }
}
