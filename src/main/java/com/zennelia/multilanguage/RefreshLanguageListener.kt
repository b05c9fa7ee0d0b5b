/*
 * Callback through which LanguageProcess reports each refresh result on the main thread.
 */
package com.zennelia.multilanguage

interface RefreshLanguageListener {
    /**
     * 刷新失败
     */
    fun refreshFailed(errorMsg: String)

    /**
     * 刷新成功
     */
    fun refreshSuccess()
}
