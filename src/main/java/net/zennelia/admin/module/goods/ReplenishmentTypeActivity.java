package net.zennelia.admin.module.goods;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.lib.core.bean.Category;

/**
 * The replenishment service's web pages: its authorization page (type 1), and its page of
 * replenishment categories (client_cat5), where the categories a goods (type 2: one goods, 4: many
 * goods) or a customer (3: many customers) can see are chosen and new ones are made. The page talks
 * to the app through the "replenishment" object: select(categories JSON) gives the choice back as
 * SELECT_REPLENISHMENT (the categories for type 2, their ids otherwise; for type 3 also
 * SELECT_UNANTH_CUSTOMER, whether the unauthorized customers' category is chosen), createType(name)
 * saves a new category and createTypeByCustomers() opens the screen that makes one from chosen
 * customers (ReplenishmentCustomerTypeActivity); both call the page's onCategorySave(category
 * JSON). close() leaves.
 */
public class ReplenishmentTypeActivity extends MvpBaseActivity<ReplenishmentTypePresenter> implements ReplenishmentTypeView {
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_TYPE = "type";
    private static final String EXTRA_VALUE = "value";
    private static final int REQUEST_CUSTOMER_TYPE = 1;

    @BindView(R.id.web_view)
    WebView webView;
    @BindView(R.id.root)
    RelativeLayout root;

    private int type;

    /** value: the ids chosen so far (JSON), "" for none. */
    public static Intent viewUrl(Context context, String url, int type, String value) {
        Intent intent = new Intent(context, ReplenishmentTypeActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_VALUE, value);
        return intent;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_replenishment_type;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra(EXTRA_TYPE, 1);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (url == null) {
            finish();
            return;
        }
        if (type != 1) {
            String value = getIntent().getStringExtra(EXTRA_VALUE);
            url = Uri.parse(url).buildUpon()
                    .appendQueryParameter("key", DataManager.getInstance().getUserKey())
                    .appendQueryParameter("type", String.valueOf(type))
                    .appendQueryParameter("selected", value == null ? "" : value)
                    .build().toString();
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.addJavascriptInterface(new Bridge(), "replenishment");
        webView.loadUrl(url);
    }

    /** The categories the page chose, given back to the screen that opened it. */
    void onSelect(String categoriesJson) {
        List<Category> chosen = GsonUtils.getInstance().json2ObList(categoriesJson, Category.class);
        Intent data = new Intent();
        if (type == 2) {
            data.putExtra("SELECT_REPLENISHMENT", GsonUtils.getInstance().beanToJson(chosen));
        } else {
            List<Long> ids = new ArrayList<>();
            for (Category category : chosen) {
                ids.add(category.getId());
            }
            data.putExtra("SELECT_REPLENISHMENT", GsonUtils.getInstance().beanToJson(ids));
            if (type == 3) {
                data.putExtra("SELECT_UNANTH_CUSTOMER", ids.contains(DataManager.getInstance().getUnAuthReplenishmentId()));
            }
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /** Saves a new replenishment category after the shop's others (onCategorySave answers). */
    void createType(String name) {
        Category category = new Category(-1, name);
        category.setAlias("new_" + System.currentTimeMillis());
        List<Category> categories = new ArrayList<>(DataManager.getInstance().getCategories(DataManager.SUB.CLIENT_CAT_5));
        categories.add(category);
        mPresenter.onlyCreateType(category, categories);
    }

    @Override
    public void onCategorySave(Category category) {
        webView.evaluateJavascript("onCategorySave(" + GsonUtils.getInstance().beanToJson(category) + ")", null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CUSTOMER_TYPE && resultCode == RESULT_OK && data != null) {
            webView.evaluateJavascript("onCategorySave(" + data.getStringExtra("category") + ")", null);
        }
    }

    @Override
    protected void onDestroy() {
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    /** What the page calls; each call runs on the main thread. */
    class Bridge {
        @JavascriptInterface
        public void select(String categoriesJson) {
            runOnUiThread(() -> onSelect(categoriesJson));
        }

        @JavascriptInterface
        public void createType(String name) {
            runOnUiThread(() -> ReplenishmentTypeActivity.this.createType(name));
        }

        @JavascriptInterface
        public void createTypeByCustomers() {
            runOnUiThread(() -> startActivityForResult(new Intent(ReplenishmentTypeActivity.this,
                    ReplenishmentCustomerTypeActivity.class), REQUEST_CUSTOMER_TYPE));
        }

        @JavascriptInterface
        public void close() {
            runOnUiThread(ReplenishmentTypeActivity.this::finish);
        }
    }
}
