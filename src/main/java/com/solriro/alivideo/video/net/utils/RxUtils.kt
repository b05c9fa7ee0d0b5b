package com.solriro.alivideo.video.net.utils

import io.reactivex.ObservableTransformer

object RxUtils {
    /** The request on the io thread, its answer on the main thread (the shared RxUtils'). */
    @JvmStatic
    fun <T> applySchedulers(): ObservableTransformer<T, T> = com.solriro.zennelia.common.rxBus.RxUtils.applySchedulers()
}
