/*
 * Holds one process-wide AppType, which stays null until setAppType is first called.
 */
package com.solriro.common.refreshLayout

import com.solriro.common.AppType

object RefreshManager {

    private var appType: AppType? = null

    fun setAppType(appType: AppType) {
        this.appType = appType
    }

    fun getAppType(): AppType? {
        return appType
    }
}
