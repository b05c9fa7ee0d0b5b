/*
 * Holds the product configuration and Android context for the whole process. init stores both,
 * initializes the application service layer with the context, then sets the Retrofit default base
 * URL and interceptor from the config.
 */
package com.zennelia

import android.annotation.SuppressLint
import android.content.Context
import com.zennelia.application.ApplicationServiceManagerKt
import com.zennelia.domainImpl.http.RetrofitManager

object ProductManager {

    var config: ProductConfig? = null

    @SuppressLint("StaticFieldLeak")
    var context: Context? = null

    fun init(productConfig: ProductConfig, context: Context) {
        this.config = productConfig
        this.context = context
        ApplicationServiceManagerKt.initialize(context)

        RetrofitManager.setDefBaseUrl(productConfig.baseUrl, productConfig.interceptor)
    }

    /**
     * Clears only these two fields; a later init will not re-run service registration, because
     * ApplicationServiceManagerKt.initialize returns early once its instance exists.
     */
    fun release() {
        this.config = null
        this.context = null
    }
}
