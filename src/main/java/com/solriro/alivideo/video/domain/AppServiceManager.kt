package com.solriro.alivideo.video.domain

import com.solriro.alivideo.video.domain.services.RetrofitService
import com.solriro.alivideo.video.net.RetrofitManager

object AppServiceManager {
    /** The video service (named so by its callers). */
    @JvmStatic
    fun getPayService(): RetrofitService = RetrofitManager.getInstance().service
}
