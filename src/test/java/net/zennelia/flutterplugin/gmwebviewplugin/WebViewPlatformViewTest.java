/*
 * Creates the plugin's web view through a real FlutterEngine's platform-views controller and plays
 * the Dart side by hand. Calls the view makes to Flutter are collected in a list, and callFromDart
 * sends calls to the view. Each view talks on a channel named after the view type plus its id, as
 * net.zennelia.net/webview_7 for id 7. StubServer serves a real http page, so loadUrl has an
 * address to build on.
 */
package net.zennelia.flutterplugin.gmwebviewplugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The web view a Flutter page embeds, driven over its own channel as the page drives it. */
@RunWith(RobolectricTestRunner.class)
public class WebViewPlatformViewTest {

    @Test
    public void pageLoadsTheUrlWithItsParamsAndForwardsNativeCalls() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity);
        engine.getActivityControlSurface().attachToActivity(activity);
        DartExecutor dart = engine.getDartExecutor();
        List<String> toFlutter = new ArrayList<>();
        // The handler is registered before the view is created, so it catches the view's first
        // call.
        dart.setDartMethodCallHandler("net.zennelia.net/webview_7", (call, result) -> toFlutter.add(call.method + ":" + call.arguments));

        PlatformView view = engine.getPlatformViewsController()
                .createView(activity, "net.zennelia.net/webview", 7, new HashMap<String, Object>());
        WebView webView = (WebView) view.getView();
        // Creating the view asks Flutter for the user agent straight away.
        assertTrue(toFlutter.get(0).startsWith("getUserAgent:"));

        Map<String, Object> load = new HashMap<>();
        StubServer server = StubServer.start(0);
        String page = server.baseUrl() + "inventory-details.html";
        load.put("url", page);
        load.put("hasCache", false);
        load.put("isLocal", false);
        Map<String, String> params = new HashMap<>();
        params.put("shop_id", "3");
        load.put("params", params);
        // loadUrl takes url, hasCache, isLocal and a params map. Each param is appended as a query
        // string, giving page + "?shop_id=3".
        assertTrue(dart.callFromDart("net.zennelia.net/webview_7", "loadUrl", load).answered);
        assertEquals(page + "?shop_id=3", shadowOf(webView).getLastLoadedUrl());

        ((FlutterWebView) view).urlLoading(webView, "native-asyn::share%3Fid%3D5");
        // A "native-asyn::" URL is percent-decoded and forwarded to Flutter as asyncFuncCall:
        // share%3Fid%3D5 becomes share?id=5.
        assertEquals("asyncFuncCall:share?id=5", toFlutter.get(toFlutter.size() - 1));
        // A method the view does not handle is answered as not implemented.
        assertTrue(dart.callFromDart("net.zennelia.net/webview_7", "print", null).notImplemented);
        server.stop();
    }

    /** A secure (https) page loads no insecure (http) scripts or pictures into itself. */
    @Test
    public void secureHttpsPageRefusesInsecureContent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity);
        engine.getActivityControlSurface().attachToActivity(activity);
        PlatformView view = engine.getPlatformViewsController()
                .createView(activity, "net.zennelia.net/webview", 9, new HashMap<String, Object>());
        // The mixed-content mode is already set when the view is created, before any page loads.
        assertEquals(WebSettings.MIXED_CONTENT_NEVER_ALLOW, ((WebView) view.getView()).getSettings().getMixedContentMode());
    }

    @Test
    public void telLinkWithNoAppForItDoesNotCrash() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlutterEngine engine = new FlutterEngine(activity);
        engine.getActivityControlSurface().attachToActivity(activity);
        PlatformView view = engine.getPlatformViewsController()
                .createView(activity, "net.zennelia.net/webview", 8, new HashMap<String, Object>());
        // Robolectric now checks started intents against installed activities, so starting a dial
        // intent fails as it would with no dialer.
        shadowOf(activity.getApplication()).checkActivities(true); // no dialer installed

        // The tel link is claimed with true, and no exception escapes even though no activity can
        // take it.
        assertTrue(((FlutterWebView) view).urlLoading((WebView) view.getView(), "tel:0123456789"));
    }
}
