/*
 * Hosts a web page inside a fragment whose layout is built in code: a RelativeLayout root holds
 * either the WebView itself or a SwipeRefreshLayout wrapping it, with a thin horizontal
 * ProgressBar on top. A parcelable WebConfigBuilder passed through newInstance supplies the URL,
 * extra request headers, a listener and flags for refresh, progress, JavaScript, caching and
 * hardware acceleration. onActivityCreated must run initWebView before configWebSettings and
 * configWebView, because both read the webView it creates, and only then loadView. Page callbacks
 * drive the progress bar fade and the refresh spinner and are forwarded to the builder's listener.
 * onDestroyView blanks, detaches and destroys the WebView.
 */
package com.solriro.zennelia.ui.web

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.solriro.zennelia.common.utils.DensityUtil
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

import java.lang.reflect.Field

class WebFragment : Fragment(), SwipeRefreshLayout.OnRefreshListener {
    companion object {

        private const val WEB_CONFIG_BUILDER = "WebConfigBuilder"
        /**
         * Stores the builder in the arguments bundle so it survives fragment recreation; onCreate
         * reads it back under the same key.
         */
        fun newInstance(webConfigBuilder: WebConfigBuilder): WebFragment {
            val args = Bundle()
            args.putParcelable(WEB_CONFIG_BUILDER, webConfigBuilder)
            return WebFragment().apply {
                arguments = args
            }
        }
    }

    private var webConfigBuilder: WebConfigBuilder? = null

    private var progressBar: ProgressBar? = null
    private lateinit var rlWeb: RelativeLayout
    private var alphaAnimation: AlphaAnimation? = null
    private var webSettings: WebSettings? = null
    var webView: WebView? = null
        private set
    /**
     * Assigned only in initWebView, and only when mRefreshEnable is true.
     */
    private lateinit var refreshContainer: SwipeRefreshLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            webConfigBuilder = it.getParcelable(WEB_CONFIG_BUILDER)
        }
        // A missing builder fails here, before any view is built, since every later step reads its
        // flags.
        if (webConfigBuilder == null) {
            throw IllegalArgumentException("必须配置webConfigBuilder")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Only the empty root is built here; initWebView adds its children later, once the
        // activity exists.
        rlWeb = RelativeLayout(context)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        rlWeb.layoutParams = layoutParams
        return rlWeb
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initWebView()
        configWebSettings()
        configWebView()
        loadView()
    }

    fun loadView() {
        // With refresh enabled, the spinner is shown and the URL goes through onRefreshWebView,
        // which stores it back into the builder so later swipe refreshes reload the same page;
        // otherwise the URL is loaded once, directly.
        if (webConfigBuilder != null && webConfigBuilder!!.mRefreshEnable) {
            refreshContainer.isRefreshing = true
            onRefreshWebView(webConfigBuilder?.mUrl)
        } else {
            loadUrl(webConfigBuilder?.mUrl)
        }
    }

    private fun initWebView() {
        val context = this.context
        progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)
        // A bar two dp tall, aligned to the parent's top and hidden until onPageStarted shows it.
        val height = DensityUtil.dip2px(context, 2f)
        val layoutParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            height
        )
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        progressBar?.layoutParams = layoutParams
        progressBar?.visibility = View.GONE

        val rlParams = RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.MATCH_PARENT
        )
        // Created with the application context rather than the fragment's activity context.
        webView = WebView(context?.applicationContext).apply {
            setLayoutParams(rlParams)
        }

        if (webConfigBuilder != null && webConfigBuilder!!.mRefreshEnable) {
            refreshContainer = SwipeRefreshLayout(this.context!!).apply {
                isNestedScrollingEnabled = true
                addView(webView)
                setOnRefreshListener(this@WebFragment)
            }
            // The progress bar is added after the web content, so it draws above it in the
            // RelativeLayout.
            rlWeb.addView(refreshContainer)
            rlWeb.addView(progressBar)
        } else {
            rlWeb.addView(webView)
            rlWeb.addView(progressBar)
        }
    }


    private fun configWebView() {
        webView?.let { webView ->
            if (!(webConfigBuilder != null && webConfigBuilder!!.mHardwareAccelerateEnable)) {
                //未开启硬件加速时使用软件绘制
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    // When the hardware acceleration flag is off, the view renders in software;
                    // before KitKat, the layer type is left unchanged.
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
                }
            }
            webView.isHorizontalScrollBarEnabled = false//水平不显示
            webView.overScrollMode = View.OVER_SCROLL_NEVER
            //移除系统默认注入的JS接口
            webView.removeJavascriptInterface("searchBoxJavaBridge_")
            // These interfaces are removed by name so that pages cannot reach them through
            // JavaScript.
            webView.removeJavascriptInterface("accessibilityTraversal")
            webView.removeJavascriptInterface("accessibility")

            webView.webChromeClient = object : WebChromeClient() {
                override fun onProgressChanged(view: WebView?, newProgress: Int) {
                    //显示进度条
                    if (webConfigBuilder != null && webConfigBuilder!!.mProgressEnable) {
                        // newProgress runs from 0 to 100, which matches the ProgressBar's default
                        // max of 100.
                        progressBar?.progress = newProgress
                    }
                }
            }
            webView.webViewClient = object : WebViewClient() {
                // The listener is told first, then the superclass, and then the bar is made
                // visible.
                override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
                    webConfigBuilder?.run {
                        mWebListener?.onPageStart(view, url, favicon)
                    }
                    super.onPageStarted(view, url, favicon)

                    if (webConfigBuilder != null && webConfigBuilder!!.mProgressEnable) {
                        progressBar?.visibility = View.VISIBLE

                    }
                }

                override fun onPageFinished(view: WebView, url: String) {
                    super.onPageFinished(view, url)
                    if (webConfigBuilder != null && webConfigBuilder!!.mProgressEnable) {
                        // Cancels any fade still running from an earlier page. The single
                        // AlphaAnimation is created once and reused; it fades the bar from opaque
                        // to transparent over 1000 ms and sets it to GONE when it ends.
                        alphaAnimation?.cancel()
                        if (alphaAnimation == null){
                            alphaAnimation = AlphaAnimation(1f,0f).apply {
                                duration=1000
                                setAnimationListener(object : Animation.AnimationListener{
                                    override fun onAnimationStart(animation: Animation) {}

                                    override fun onAnimationEnd(animation: Animation) {
                                        progressBar?.visibility = View.GONE
                                    }

                                    override fun onAnimationRepeat(animation: Animation) {}

                                })
                            }
                        }
                        if (progressBar != null){
                            progressBar?.startAnimation(alphaAnimation)
                        }
                    }
                    if (webConfigBuilder != null && webConfigBuilder!!.mRefreshEnable) {
                        // The spinner stops only for a non-empty URL, and only if it is currently
                        // showing.
                        if (url.isNotEmpty() && refreshContainer.isRefreshing) {
                            refreshContainer.isRefreshing = false
                        }
                    }
                    webConfigBuilder?.run {
                        mWebListener?.onPageFinished(view, url)
                    }
                }

                // Returning true means the WebView does not load the URL itself.
                override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
                    Log.e("H5 Url", url)
                    var result: Boolean? = null
                    // mailto, sms, geo and tel links go to an ACTION_VIEW intent. A missing
                    // handler is only logged, and true is returned either way, so the WebView
                    // never tries to load these links.
                    if (url.startsWith("mailto:") || url.startsWith("sms:")
                        || url.startsWith("geo:") || url.startsWith("tel:")
                    ) {
                        //邮件、短信、地图、电话链接交给系统处理
                        try {
                            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                        } catch (e: ActivityNotFoundException) {
                            Log.e("H5 Url", "no activity for $url")
                        }
                        return true
                    }
                    // Other URLs defer to the listener. With no builder or no listener, result
                    // stays null and false lets the WebView load the URL.
                    webConfigBuilder?.run {
                        mWebListener?.let { result = it.overrideUrlLoading(view, url) }
                    }
                    return result ?: false
                }

            }
        }
    }


    //加载网页
    fun loadUrl(url: String?) {
        // A null or empty URL is logged and ignored, so url!! below cannot throw.
        if (TextUtils.isEmpty(url)) {
            Log.e("H5 Url", "WebFragment加载url为空")
            return
        }
        Log.e("H5 Url", url!!)
        val urlArgs = webConfigBuilder?.mUrlArgs
        // A non-empty mUrlArgs is sent as extra HTTP headers with the request.
        if (urlArgs != null && !urlArgs.isEmpty()) {
            webView?.loadUrl(url, urlArgs)
        } else {
            webView?.loadUrl(url)
        }
    }

    /**
     * Overwrites the builder's mUrl, so onRefresh and every later swipe refresh use this URL.
     */
    fun onRefreshWebView(url: String?) {
        webConfigBuilder?.mUrl = url
        onRefresh()
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun configWebSettings() {
        webSettings = webView?.settings
        // JavaScript, file access, the user agent suffix and script-opened windows are all set
        // only when mJavaScriptEnable is true.
        if (webConfigBuilder != null && webConfigBuilder!!.mJavaScriptEnable) {
            webSettings?.run {
                //支持js
                setJavaScriptEnabled(true)
                //设置是否允许webview使用File协议
                setAllowFileAccess(true)
                // Appends a fixed string directly after the current user agent, with no separator.
                setUserAgentString("$userAgentString" + "Authorization: Basic YOUR_BASIC_AUTH")
                //支持通过JS打开新窗口
                setJavaScriptCanOpenWindowsAutomatically(true)

            }
        }
        // Cache files go under the context's cache directory; LOAD_DEFAULT uses cached content
        // while it is valid and otherwise the network.
        if (webConfigBuilder != null && webConfigBuilder!!.mCacheEnable) {
            webSettings?.run {
                setAppCacheEnabled(true)
                setAppCachePath(context?.cacheDir?.path)
                setCacheMode(WebSettings.LOAD_DEFAULT)
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Debugging of web contents is on only when the app is marked debuggable; with no
            // context, the flags count as 0 and debugging stays off.
            WebView.setWebContentsDebuggingEnabled(
                ((context?.applicationInfo?.flags ?: 0) and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )
        }
        // From Lollipop on, an https page may not load http subresources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //不允许混合内容：https 页面不加载 http 资源
            webSettings?.mixedContentMode = android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW

        }
        // Applied whatever the flags: pinch zoom without on-screen controls, a wide viewport with
        // overview mode so pages open zoomed out to fit, DOM storage, and single-column layout.
        webSettings?.run {
            setSupportZoom(true)
            setBuiltInZoomControls(true)
            setDisplayZoomControls(false)
            setUseWideViewPort(true)
            setDomStorageEnabled(true)
            setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)
            setLoadWithOverviewMode(true)
        }

    }

    /**
     * Clears the static sConfigCallback in the platform's internal browser frame class by
     * reflection; below API 16, it is reached through WebView's mWebViewCore and mBrowserFrame
     * fields. A missing class or field, or an access failure, is silently ignored, so on versions
     * without these internals the method does nothing.
     */
    private fun releaseAllWebViewCallback() {
        if (Build.VERSION.SDK_INT < 16) {
            try {
                try {
                    val field = WebView::class.java.getDeclaredField("mWebViewCore")
                    val fieldFrame: Field
                    fieldFrame = field.type.getDeclaredField("mBrowserFrame")
                    val fieldSound: Field
                    fieldSound = fieldFrame.type.getDeclaredField("sConfigCallback")
                    fieldSound.isAccessible = true
                    // Setting the field on a null receiver writes the static field.
                    fieldSound[null] = null
                } catch (e: NoSuchFieldException) {
                }
            } catch (e: IllegalAccessException) {
            }
        } else {
            try {
                try {
                    val sConfigCallback = Class.forName("android.webkit.BrowserFrame")
                    val sConfigCallbackField: Field
                    sConfigCallbackField = sConfigCallback.getDeclaredField("sConfigCallback")
                    if (sConfigCallbackField != null) {
                        sConfigCallbackField.isAccessible = true
                        sConfigCallbackField[null] = null
                    }
                } catch (e: NoSuchFieldException) {
                }
            } catch (e: ClassNotFoundException) {
            } catch (e: IllegalAccessException) {
            }
        }
    }


    /**
     * Cancels the fade, then loads an empty page, clears history, detaches the WebView from its
     * parent, releases callbacks and finally destroys it; destroy comes last because the steps
     * before it still use the view.
     */
    override fun onDestroyView() {
        alphaAnimation?.cancel()
        webView?.run {
            loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            //清除历史记录
            clearHistory()
            if ((parent is ViewGroup)) {
                (parent as ViewGroup).removeView(this@WebFragment.webView)
            }
            removeAllViews()
            releaseAllWebViewCallback()
            destroy()
        }
        super.onDestroyView()
    }

    /**
     * Called by the swipe gesture and by loadView when refresh is enabled; it reloads the
     * builder's current mUrl with the spinner shown.
     */
    override fun onRefresh() {
        refreshContainer.isRefreshing = true
        loadUrl(webConfigBuilder?.mUrl)
    }

}
