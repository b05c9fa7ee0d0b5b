/*
 * Callbacks that a web view host can pass page-start, page-finish and URL-override events to.
 */
package com.solriro.zennelia.ui.web

import android.graphics.Bitmap

import com.tencent.smtt.sdk.WebView

interface IWebViewListener {
    //开始加载url
    fun onPageStart(webView: WebView, url: String, favicon: Bitmap?)
    //结束加载url
    fun onPageFinished(webView: WebView, url: String)
    // 重写加载方法
    fun overrideUrlLoading(webView: WebView, url: String): Boolean?
}
