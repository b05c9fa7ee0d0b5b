package com.solriro.zennelia.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Parcel;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    /**
     * A template preview page, shown as the preview screen shows it (refresh on): the fragment asks
     * the web view for the server's page, and the page's start and finish reach the listener.
     * Robolectric's web view draws nothing, so the test fetches the page and reports its load as
     * the engine would.
     */
    @Test
    public void loadsTheServersPageAndPassesItsEvents() throws Exception {
        StubServer server = StubServer.start(0);
        try {
            String url = server.baseUrl() + "goods/page?template_id=2";
            List<String> events = new ArrayList<>();
            // the system web view (Robolectric's) is the engine, and with no network the X5 SDK
            // fetches no core of its own
            QbSdk.forceSysWebView();
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
            FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
            WebFragment fragment = WebFragment.Companion.newInstance(new WebConfigBuilder.Builder().url(url)
                    .refreshEnable(true).webListenerImpl(new IWebViewListener() {
                        @Override
                        public void onPageStart(WebView webView, String url, Bitmap favicon) {
                            events.add("start " + url);
                        }

                        @Override
                        public void onPageFinished(WebView webView, String url) {
                            events.add("finish " + url);
                        }

                        @Override
                        public Boolean overrideUrlLoading(WebView webView, String url) {
                            return false;
                        }
                    }).build());
            activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
            ShadowLooper.idleMainLooper();

            android.webkit.WebView engine = (android.webkit.WebView) fragment.getWebView().getView();
            ShadowWebView shadow = shadowOf(engine);
            assertEquals(url, shadow.getLastLoadedUrl());
            SwipeRefreshLayout refresh = (SwipeRefreshLayout) fragment.getWebView().getParent();
            assertTrue(refresh.isRefreshing());

            String page;
            try (InputStream in = new URL(shadow.getLastLoadedUrl()).openStream()) {
                page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            assertTrue(page, page.contains("<p>Classic</p>"));
            WebViewClient client = shadow.getWebViewClient();
            client.onPageStarted(engine, url, null);
            client.onPageFinished(engine, url);

            assertEquals(List.of("start " + url, "finish " + url), events);
            assertFalse(refresh.isRefreshing());
        } finally {
            server.stop();
        }
    }

    /** The preview screen sets no listener: a link the page follows opens in the page itself. */
    @Test
    public void linkOfAPageWithoutListenerOpensInThePage() {
        WebFragment fragment = show(WebFragment.Companion.newInstance(new WebConfigBuilder.Builder()
                .url("http://127.0.0.1/goods/page").refreshEnable(true).build()));
        android.webkit.WebView engine = (android.webkit.WebView) fragment.getWebView().getView();
        assertFalse(shadowOf(engine).getWebViewClient().shouldOverrideUrlLoading(engine, "http://127.0.0.1/goods/next"));
    }

    /** A secure (https) page loads no insecure (http) scripts or pictures into itself. */
    @Test
    public void secureHttpsPageRefusesInsecureContent() {
        WebFragment fragment = show(WebFragment.Companion.newInstance(new WebConfigBuilder.Builder()
                .url("https://127.0.0.1/goods/page").refreshEnable(true).build()));
        android.webkit.WebView engine = (android.webkit.WebView) fragment.getWebView().getView();
        assertEquals(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW, engine.getSettings().getMixedContentMode());
    }

    /** Brought back from its saved arguments (after the process was ended), the page loads again. */
    @Test
    public void restoredFromSavedArgumentsLoadsThePageAgain() {
        String url = "http://127.0.0.1/goods/page?template_id=2";
        Parcel saved = Parcel.obtain();
        WebFragment.Companion.newInstance(new WebConfigBuilder.Builder().url(url).build()).getArguments().writeToParcel(saved, 0);
        saved.setDataPosition(0);
        Bundle arguments = Bundle.CREATOR.createFromParcel(saved);
        arguments.setClassLoader(WebFragment.class.getClassLoader());
        WebFragment restored = new WebFragment();
        restored.setArguments(arguments);
        show(restored);
        assertEquals(url, shadowOf((android.webkit.WebView) restored.getWebView().getView()).getLastLoadedUrl());
    }

    /** Adds the fragment to a plain screen, with the system web view as the engine. */
    private static WebFragment show(WebFragment fragment) {
        QbSdk.forceSysWebView();
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ShadowLooper.idleMainLooper();
        return fragment;
    }
}
