/*
 * Receives taps from MiniServerPrivacyLayout with the page's title and address.
 */
package com.solriro.common.widget

interface OnServerPrivacyLayoutClickListener {
    fun onServerClick(title: String, url: String)
    fun onPrivacyClick(title: String, url: String)
}
