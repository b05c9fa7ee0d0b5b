/*
 * Runs DomainRegisterManager.initialize with ServiceRegister from the private constructor, which
 * the companion's initialize calls, and keeps the context for getContext.
 */
package com.zennelia.application

import android.content.Context
import com.zennelia.domain.DomainRegisterManager
import com.zennelia.domain.ServiceRegister

class ApplicationServiceManagerKt private constructor(context: Context) {

    init {
        DomainRegisterManager.initialize(context, ServiceRegister::class.java)
    }

    companion object {
        @Volatile
        private var sManager: ApplicationServiceManagerKt? = null
        private var mContext: Context? = null

        fun initialize(context: Context) {
            // Later calls are ignored, so registration happens once and the first context passed
            // is the one kept.
            if (sManager != null) {
                return
            }
            sManager = ApplicationServiceManagerKt(context)
            mContext = context
        }

        fun getContext(): Context? {
            return mContext
        }
    }
}
