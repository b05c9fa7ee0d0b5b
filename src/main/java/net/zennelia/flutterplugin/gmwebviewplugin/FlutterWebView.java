/*
 * Wraps an Android WebView as a Flutter platform view and links it to Dart through a method
 * channel named after the view id. The constructor configures the WebView, opens the channel,
 * reports the default user agent and installs the clients. Page titles and native-asyn:: links
 * flow out to Dart, while Dart's loadUrl, reload, close, evalJS and userAgent calls flow in
 * through onMethodCall. File uploads span two callbacks: onShowFileChooser stores the page's
 * callback in uploadMessage and starts a picker, and the listener registered on the activity
 * binding later delivers the result and clears it. dispose unregisters the handler and the
 * listener and destroys the WebView.
 */
package net.zennelia.flutterplugin.gmwebviewplugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import androidx.annotation.RequiresApi;

import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;
import io.flutter.plugin.platform.PlatformView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

public class FlutterWebView implements MethodChannel.MethodCallHandler, PlatformView {
    private final WebView webView;
    private final MethodChannel methodChannel;
    /**
     * Holds the black overlay while the page shows custom full-screen content. Null means none is
     * shown, and both custom-view callbacks use it as their guard.
     */
    FrameLayout container;
    public static final int REQUEST_SELECT_FILE = 100;
    /**
     * The file-chooser callback waiting on the page. At most one is kept, and it is set back to
     * null once a result, a cancellation or a launch failure has been handled.
     */
    public ValueCallback<Uri[]> uploadMessage;
    private final Activity activity;
    private final ActivityPluginBinding binding;
    private final PluginRegistry.ActivityResultListener activityResultListener;
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd :hh:mm:ss.SSSS");

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    @SuppressWarnings("unchecked")
    FlutterWebView(Activity activity, BinaryMessenger messenger, int id, Map<String, Object> params, ActivityPluginBinding binding) {
        this.activity = activity;
        this.binding = binding;
        webView = new WebView(activity);
        webView.setPadding(0, 0, 0, 0);

        //支持js
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        //自适应屏幕
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setMinimumFontSize(1);
        webView.getSettings().setMinimumFontSize(1);
        //localStorage
        webView.getSettings().setDomStorageEnabled(true);
        //支持缩放
        webView.getSettings().setSupportZoom(true);
        //设置内置的缩放控件。若为false，则该WebView不可缩放
        webView.getSettings().setBuiltInZoomControls(true);
        //隐藏原生的缩放控件
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setLoadWithOverviewMode(true);
        // 允许访问本地文件
        webView.getSettings().setAllowFileAccess(true);

        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 支持内容重新布局
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Blocks http subresources on https pages. This setting exists only from Lollipop on.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote debugging of page content is turned on only when the host app is built
            // debuggable.
            WebView.setWebContentsDebuggingEnabled((activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0); //chrome 调试
        }
        //移除系统注入的JS接口
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibilityTraversal");
        webView.removeJavascriptInterface("accessibility");
        webView.setHorizontalScrollBarEnabled(false); //水平滚动
        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        webView.setVerticalScrollBarEnabled(false); //去除滚动条
        Log.i("controller时间", "native controller: net.zennelia.net/webview_" + id + "time: " + dateFormat.format(new Date()));
        // Each view gets its own channel, so the Dart side must use the same name with its view
        // id. For example, id 3 gives net.zennelia.net/webview_3, and calls for one view never
        // reach another.
        methodChannel = new MethodChannel(messenger, "net.zennelia.net/webview_" + id);
        methodChannel.setMethodCallHandler(this);

        //将默认UA传给flutter重新设置
        methodChannel.invokeMethod("getUserAgent", webView.getSettings().getUserAgentString(), null); //取到的是默认的UA 还未重新设定

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                Log.i("getTitle出来了", title);
                // The title is sent with no reply callback, so whatever Dart returns is ignored.
                methodChannel.invokeMethod("getTitle", title, null);
            }

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                Log.i("onShowFileChooser点了", "xxx");
                // A callback still pending from an earlier chooser is answered with null, which
                // tells the WebView that request was cancelled, before it is replaced.
                if (uploadMessage != null) {
                    uploadMessage.onReceiveValue(null);
                    uploadMessage = null;
                }
                uploadMessage = filePathCallback;
                Intent intent = fileChooserParams.createIntent();
                try {
                    // The picker result comes back through the activity, not through this client.
                    // activityResultListener matches it by REQUEST_SELECT_FILE and delivers it.
                    activity.startActivityForResult(intent, REQUEST_SELECT_FILE);
                } catch (ActivityNotFoundException e) {
                    // If no app can handle the picker, the callback is dropped, and false tells
                    // the WebView the chooser was not shown.
                    uploadMessage = null;
                    return false;
                }
                return true;
            }

            @Override
            public void onShowCustomView(View view, final CustomViewCallback callback) {
                if (container != null) { // 已在全屏显示
                    return;
                }
                container = new FrameLayout(activity);
                container.setBackgroundColor(Color.BLACK);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                container.setLayoutParams(params);
                container.setClickable(true);
                container.addView(view);
                // The WebView is hidden, not removed. The container is laid over the whole window
                // through the decor view, which is cast to FrameLayout, and setting it clickable
                // keeps touches from reaching the views beneath.
                webView.setVisibility(View.INVISIBLE);
                FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                decor.addView(container);
            }

            @Override
            public void onHideCustomView() {
                if (container != null) {
                    FrameLayout decor = (FrameLayout) activity.getWindow().getDecorView();
                    decor.removeView(container);
                    webView.setVisibility(View.VISIBLE);
                    // Resetting to null lets the next onShowCustomView go ahead.
                    container = null;
                }
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                Log.e("WebView加载时间", "X5加载开始----------------" + dateFormat.format(new Date()));
            }

            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                Log.e("WebView加载时间", "X5加载完成----------------" + dateFormat.format(new Date()));
            }

            // Both overloads route to urlLoading. The String form is used on older Android
            // versions, and the request form on Nougat and later.
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                return urlLoading(webView, url);
            }

            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                String url = request.getUrl().toString();
                return urlLoading(webView, url);
            }
        });
        // 不拦截按键事件
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                return false;
            }
        });

        activityResultListener = new PluginRegistry.ActivityResultListener() {
            @Override
            public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
                // Results with other request codes, or with no callback pending, are left to other
                // listeners.
                if (requestCode != REQUEST_SELECT_FILE) {
                    return false;
                }
                if (uploadMessage == null) {
                    return false;
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // parseResult turns the picker result into the Uri array the page receives, or
                    // null when the user cancelled.
                    uploadMessage.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
                }
                uploadMessage = null;
                // False is returned even after handling, so other listeners on the binding still
                // see this result.
                return false;
            }
        };
        // Registered here and removed in dispose, so the listener does not outlive the view.
        binding.addActivityResultListener(activityResultListener);
    }

    @Override
    public View getView() {
        return webView;
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onMethodCall(MethodCall methodCall, MethodChannel.Result result) {
        // Branches reply through result. evalJS replies only once the script finishes, and unknown
        // method names get notImplemented.
        switch (methodCall.method) {
            case "loadUrl":
                this.loadUrl((Map) methodCall.arguments, result);
                break;
            case "reload":
                this.webView.reload();
                result.success(null);
                break;
            case "close":
                this.onClose(result);
                break;
            case "evalJS":
                this.evaluateJavaScript((String) methodCall.arguments, result);
                break;
            case "userAgent":
                this.setUserAgent((String) methodCall.arguments);
                result.success(null);
                break;
            default:
                result.notImplemented();
        }
    }

    @SuppressLint("WrongConstant")
    private void loadUrl(Map params, MethodChannel.Result result) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd :hh:mm:ss.SSSS");
        // Dart must send url, hasCache and isLocal, with the last two as booleans, since unboxing
        // a missing value throws. The params entry is optional.
        String url = (String) params.get("url");
        boolean hasCache = (boolean) params.get("hasCache");
        boolean isLocal = (boolean) params.get("isLocal"); //是否加载本地文件
        Map<String, String> headers = (Map<String, String>) params.get("params");
        Log.i("loadUrl时间", url + "-----------time:" + dateFormat.format(new Date()));
        // Nothing here sets the cache mode back, so after one no-cache load, later loads on this
        // WebView also skip the cache.
        if (!hasCache) {
            //不使用缓存
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        }
        if (isLocal) {
            String[] urls = url.replace("?", "--").split("--");
            Log.i("url:", urls[0]);
            String param = "";
            if (urls.length > 1) {
                param = urls[1];
            }
            String localFullPath = Uri.fromFile(new File(urls[0])).toString();
            url = localFullPath + "?" + param;
        }
        // The params map is added as query parameters, not as HTTP headers, with each value
        // encoded by Uri.Builder. For example, {token: abc} turns ...?id=7 into
        // ...?id=7&token=abc.
        if (headers != null) {
            Uri.Builder builder = Uri.parse(url).buildUpon();
            for (Map.Entry<String, String> i : headers.entrySet()) {
                builder.appendQueryParameter(i.getKey(), i.getValue());
            }
            webView.loadUrl(builder.build().toString());
        } else {
            webView.loadUrl(url);
        }
        // Success only means loading began; the page itself loads after this reply.
        result.success(null);
    }

    private void onClose(MethodChannel.Result result) {
        if (this.webView != null) {
            // 清空页面并销毁 WebView
            this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            this.webView.clearHistory();
            this.webView.removeAllViews();
            this.webView.destroy();
            if (result != null) {
                result.success("true");
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private void evaluateJavaScript(String expression, MethodChannel.Result result) {
        // A null, empty or blank script is rejected by throwing instead of by replying through
        // result.
        if (expression == null || expression.trim().isEmpty()) {
            throw new UnsupportedOperationException("JavaScript string cannot be null");
        }
        // The reply is the script's value as a JSON string. For example, 1+1 gives 2, and a string
        // result arrives wrapped in quotes.
        webView.evaluateJavascript(expression, new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String returnValue) {
                if (result != null) {
                    result.success(returnValue);
                }
            }
        });
    }

    private void setUserAgent(String userAgent) {
        webView.getSettings().setUserAgentString(userAgent);
    }

    @Override
    public void dispose() {
        // Clearing the handler first stops later Dart calls from reaching the destroyed WebView.
        methodChannel.setMethodCallHandler(null);
        binding.removeActivityResultListener(activityResultListener);
        webView.destroy();
    }


    /**
     * Decodes percent-escapes while keeping a stray % or + literal. For example, a%zz+b%20c is
     * first rewritten to a%25zz%2Bb%20c and then decodes to a%zz+b c. Null input, or an encoding
     * failure, yields an empty string.
     */
    public static String getURLDecoderString(String str) {
        String result = "";
        if (null == str) {
            return "";
        }
        try {
            str = str.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            str = str.replaceAll("\\+", "%2B");
            result = URLDecoder.decode(str, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Every path returns true, so the WebView never navigates on its own. http(s) links are loaded
     * again by this method, and any other scheme, such as file: or intent:, is dropped without
     * loading.
     */
    public boolean urlLoading(WebView view, String url) {
        // mailto/sms/geo/tel 交给系统处理，native-asyn:: 转发给 flutter，http(s) 在当前 WebView 中加载
        Log.i("gm", url);
        if (!url.startsWith("mailto:") && !url.startsWith("sms:") && !url.startsWith("geo:") && !url.startsWith("tel:")) {
            if (url.startsWith("native-asyn::")) {
                // 13 is the length of native-asyn::, so native-asyn::foo%20bar sends foo bar to
                // Dart as asyncFuncCall, with no reply expected.
                String urlStr = url.substring(13);
                methodChannel.invokeMethod("asyncFuncCall", getURLDecoderString(urlStr), null);
                return true;
            } else if (url.startsWith("http://") || url.startsWith("https://")) {
                try {
                    webView.loadUrl(url);
                } catch (Exception e) {
                    Log.i("gm", "shouldOverrideUrlLoading Exception:" + e);
                }
                return true;
            }
        } else {
            // A missing handler app is only logged. True is returned either way, so the WebView
            // does not try to open these schemes itself.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            try {
                view.getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.i("gm", "shouldOverrideUrlLoading Exception:" + e);
            }
            return true;
        }
        return true;
    }
}
