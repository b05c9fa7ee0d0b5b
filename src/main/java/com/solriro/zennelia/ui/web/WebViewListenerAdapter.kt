/*
 * Implementation of IWebViewListener for the com.tencent.smtt.sdk WebView, whose page start and
 * page finish callbacks do nothing.
 */
package com.solriro.zennelia.ui.web

import android.graphics.Bitmap

import com.tencent.smtt.sdk.WebView

class WebViewListenerAdapter: IWebViewListener {
    override fun overrideUrlLoading(webView: WebView, url: String): Boolean {
        TODO("not implemented")
    }

    override fun onPageFinished(webView: WebView, url: String) {

    }

    override fun onPageStart(webView: WebView, url: String, favicon: Bitmap?) {

    }
}
