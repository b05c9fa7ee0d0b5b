/*
 * Callback contract for a web URL to load and an action's success.
 */
package com.zennelia

interface ProductListener {

    fun loadWebUrl(url: String?)

    fun actionState(isSuccess: Boolean)
}
