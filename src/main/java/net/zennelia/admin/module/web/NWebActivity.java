package net.zennelia.admin.module.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.flutter.plugin.common.MethodChannel;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.AttachmentResponse;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderBean;
import net.zennelia.lib.core.bean.PrintResponse;
import net.zennelia.lib.core.bean.ShareUrlResponse;

/**
 * The app's web page screen: a title bar over a web view showing the URL it is opened with. A
 * URL without a scheme is a page of the backend, below the base domain; pages of the backend get
 * the user's key as the "key" parameter. viewOrder opens the backend's page of one document
 * ("order/page"), whose menu shares or deletes it through WebPresenter.
 */
public class NWebActivity extends MvpBaseActivity<WebPresenter> implements WebPresenter.WebView {
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_URL_TYPE = "url_type";
    private static final String EXTRA_ORDER_ID = "order_id";
    private static final String EXTRA_ORDER_NUMBER = "order_number";
    private static final String EXTRA_PARAMS = "params";
    private static final String EXTRA_ROTATE = "rotate";

    private DKToolbar mDKToolbar;
    private WebView webView;

    private String orderId;

    public static Intent viewUrl(Context context, String title, String url) {
        return viewUrl(context, title, url, null);
    }

    /** urlType: the kind of link the server gave with the URL; it goes to the page unchanged. */
    public static Intent viewUrl(Context context, String title, String url, String urlType) {
        Intent intent = new Intent(context, NWebActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_URL_TYPE, urlType);
        return intent;
    }

    /** rotate: the page may turn with the device, as the day report's wide tables need. */
    public static Intent viewUrl(Context context, String title, String url, String urlType, boolean rotate) {
        Intent intent = viewUrl(context, title, url, urlType);
        intent.putExtra(EXTRA_ROTATE, rotate);
        return intent;
    }

    public static Intent viewOrder(Context context, Order order) {
        return viewOrder(context, order.getId(), order.getNumber());
    }

    /** id: the document's id (or its doc_sn); number: its document number, the page's title. */
    public static Intent viewOrder(Context context, String id, String number) {
        Intent intent = viewUrl(context, TextUtils.isEmpty(number) ? "" : "#" + number,
                Uri.parse("order/page").buildUpon().appendQueryParameter("id", id).build().toString());
        intent.putExtra(EXTRA_ORDER_ID, id);
        intent.putExtra(EXTRA_ORDER_NUMBER, number);
        return intent;
    }

    /** A page of the mask service, given the goods' mask parameters (JSON) as "params". */
    public static Intent viewMask(Context context, String url, String paramsJson) {
        Intent intent = viewUrl(context, "", url);
        intent.putExtra(EXTRA_PARAMS, paramsJson);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_nweb;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDKToolbar = findViewById(R.id.dk_toolbar);
        webView = findViewById(R.id.web_view);
        Intent intent = getIntent();
        mDKToolbar.setTitle(intent.getStringExtra(EXTRA_TITLE));
        orderId = intent.getStringExtra(EXTRA_ORDER_ID);
        if (orderId != null) {
            mDKToolbar.setRightIconMoreResource();
            mDKToolbar.setRightIconListener(v -> showOrderMenu());
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        String url = pageUrl(intent.getStringExtra(EXTRA_URL), intent.getStringExtra(EXTRA_URL_TYPE),
                intent.getStringExtra(EXTRA_PARAMS));
        if (url != null) {
            webView.loadUrl(url);
        }
        if (intent.getBooleanExtra(EXTRA_ROTATE, false)) {
            setRequestedOrientation(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
    }

    /** The address to load: relative ones below the base domain, the backend's with the user's key. */
    static String pageUrl(String url, String urlType, String params) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String base = DataManager.getInstance().getBaseDomain();
        if (Uri.parse(url).getScheme() == null) {
            url = (base.endsWith("/") ? base : base + "/") + (url.startsWith("/") ? url.substring(1) : url);
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        String key = DataManager.getInstance().getUserKey();
        if (url.startsWith(base) && key != null) {
            builder.appendQueryParameter("key", key);
        }
        if (!TextUtils.isEmpty(urlType)) {
            builder.appendQueryParameter("url_type", urlType);
        }
        if (!TextUtils.isEmpty(params)) {
            builder.appendQueryParameter("params", params);
        }
        return builder.build().toString();
    }

    private void showOrderMenu() {
        String[] items = {getString(R.string.Menu_share), getString(R.string.Login_Admin_delete)};
        new AlertDialog.Builder(this).setItems(items, (dialog, which) -> {
            if (which == 0) {
                mPresenter.getShareUrl(Long.parseLong(orderId), null);
            } else {
                new AlertDialog.Builder(this)
                        .setMessage(R.string.format_order_delete_tip)
                        .setPositiveButton(R.string.Confirm, (d, w) -> mPresenter.delete(Long.parseLong(orderId)))
                        .setNegativeButton(R.string.Cancel, null)
                        .show();
            }
        }).show();
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }

    @Override
    public void onDetailLoad(OrderBean data) {
        reload();
    }

    @Override
    public void onPrintSuccess(long orderId, int orderType, String sn, PrintResponse.Result data) {
    }

    @Override
    public void reload() {
        webView.reload();
    }

    /** The page's document is gone: the screen that opened it hears RESULT_OK and refreshes. */
    @Override
    public void onOrderDelete() {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void orderPrintShippingOrderSuccess(PrintResponse.Result result) {
    }

    @Override
    public void share(ShareUrlResponse response, String type) {
        if ("native".equals(type)) {
            mPresenter.nativeShare(this, response, Long.parseLong(orderId));
        } else {
            mPresenter.share(response, Long.parseLong(orderId));
        }
    }

    @Override
    public void getClientDetailSuccess(CustomerInfoBean data) {
    }

    @Override
    public void shareBitmap(Bitmap bitmap) {
    }

    @Override
    public void onPrintOrderErr() {
    }

    @Override
    public void printShippingOrderErr() {
    }

    @Override
    public void reserveComplete(String response) {
        toast(response);
        reload();
    }

    @Override
    public void requestOrderDetail() {
        if (orderId != null) {
            mPresenter.get(Long.parseLong(orderId));
        }
    }

    @Override
    public void printLogistics(boolean i, String msg) {
        toast(msg);
    }

    @Override
    public void printLogisticsErr() {
    }

    @Override
    public void toPrintOrderPA() {
    }

    @Override
    public void alertNoNeedle() {
    }

    @Override
    public void getAttachMentSuccess(AttachmentResponse data, MethodChannel.Result result) {
        result.success(data);
    }

    @Override
    public void addAttachMentSuccess(MethodChannel.Result result) {
        result.success(true);
    }

    @Override
    public void delAttachMentSuccess(String id, MethodChannel.Result result) {
        result.success(id);
    }
}
