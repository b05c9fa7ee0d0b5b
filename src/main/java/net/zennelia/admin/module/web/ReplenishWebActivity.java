/*
 * Shows the replenishment pages in a web view. onCreate builds a relative page path, adds the
 * intent's action as its "page" query parameter, passes it to NWebActivity.pageUrl and loads the
 * result. Back steps through the web view's history before it closes the screen, and the web view
 * is released when the activity is destroyed.
 */
package net.zennelia.admin.module.web;

import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * The replenishment service's pages ("buhuobao/page" of the backend). The intent's action names
 * the page to open ("access_analysis", "full_reduction"); without one the service's home page
 * shows.
 */
public class ReplenishWebActivity extends BaseActivity {
    private DKToolbar mDKToolbar;
    private WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_nweb;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDKToolbar = findViewById(R.id.dk_toolbar);
        webView = findViewById(R.id.web_view);
        mDKToolbar.setTitle(R.string.Side_replenishmentBaby);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain client is set so that links followed in a page load in this web view.
        webView.setWebViewClient(new WebViewClient());
        // An action of "full_reduction" gives "buhuobao/page?page=full_reduction", and a null
        // action leaves the bare path.
        Uri.Builder page = Uri.parse("buhuobao/page").buildUpon();
        String action = getIntent().getAction();
        if (action != null) {
            page.appendQueryParameter("page", action);
        }
        webView.loadUrl(NWebActivity.pageUrl(page.build().toString(), null, null));
    }

    @Override
    public void onBackPressed() {
        // Back first walks back through the pages opened inside the web view. Only when there is
        // no earlier page does it close the activity.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is not used after this point.
        webView.destroy();
        super.onDestroy();
    }
}
