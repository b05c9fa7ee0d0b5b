/*
 * Turns the intent's JSON filter into a string map and uses it for one summary request in
 * onCreate. The reply becomes a JsonArray of section objects (title, value, optional data) that
 * SummaryDataAdapter shows in the list. The same map is turned back into JSON for each screen
 * opened from a section click, so those lists get the filter the summary used. Sections come in a
 * fixed order: count, quantity, amount, money received, daily expenses and, when present, profit.
 */
package net.zennelia.admin.module.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.analysis.adapter.SummaryDataAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Summary;
import net.zennelia.lib.core.bean.SummaryResponse;

/**
 * The summary of the documents a filter selects (from the order list or a customer's trade
 * history): count with payment and shipping progress, quantity, amount, the money received by
 * payment way, daily expenses and the profit. "params" holds the filter as JSON; a click on the
 * flow, daily or profit section opens its list with the same filter.
 */
public class SummaryActivity extends BaseActivity {

    /**
     * Set once in onCreate before the request starts, then read again by each click handler.
     */
    private Map<String, String> params;

    @Override
    public int getLayoutId() {
        return R.layout.activity_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        params = SimpleGson.getInstance().fromJson(getIntent().getStringExtra("params"),
                new TypeToken<Map<String, String>>() {
                }.getType());
        DKToolbar toolbar = findViewById(R.id.dk_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        String subTitle = getIntent().getStringExtra("title_2");
        // The shop name goes in front only when the caller sets from_order_list and passes a
        // non-empty shop. Shop "A" with title_2 "B" gives "A·B"; shop "A" with no title_2 gives
        // "A".
        if (getIntent().getBooleanExtra("from_order_list", false)
                && !TextUtils.isEmpty(getIntent().getStringExtra("shop"))) {
            subTitle = TextUtils.isEmpty(subTitle) ? getIntent().getStringExtra("shop")
                    : getIntent().getStringExtra("shop") + "·" + subTitle;
        }
        TextView subTitleView = findViewById(R.id.sub_title);
        subTitleView.setText(subTitle);
        // An empty subtitle hides the view instead of leaving a blank line under the title.
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);

        // The stored filter map is sent as the request parameters. The list is built only from a
        // successful response.
        Zennelia.getInstance().order().summary(new ParamsBuilder().append(params).build())
                .compose(RxUtils.<SummaryResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<SummaryResponse>(this) {
                    @Override
                    public void onResponse(SummaryResponse response) {
                        showSummary(response.getSummary());
                    }
                });
    }

    private void showSummary(Summary summary) {
        @SuppressWarnings("unchecked")
        Tuple2<Boolean, Boolean> saleOrPurchase = (Tuple2<Boolean, Boolean>) getIntent().getSerializableExtra("summary_sale_purchase_order");
        // True only when the summary_sale_purchase_order extra is present with at least one flag
        // set. That picks the amount label below; a missing extra or two false flags keep the
        // turnover label.
        boolean onlyOneKind = saleOrPurchase != null && (saleOrPurchase._1 || saleOrPurchase._2);

        JsonArray sections = new JsonArray();
        JsonObject progress = new JsonObject();
        // Progress data is attached only for parts the server sent. With neither part, the count
        // section gets no data key at all instead of an empty object.
        if (summary.getOrderPayment() != null) {
            progress.add("pay", summary.getOrderPayment());
        }
        if (summary.getOrderShipping() != null) {
            progress.add("ship", summary.getOrderShipping());
        }
        sections.add(section(R.string.order_num_colon, summary.getOrderTotal(), progress.size() > 0 ? progress : null));
        sections.add(section(R.string.total_num, summary.getQuantityTotal(), summary.getQuantityList()));
        // Amounts and totals go through price() so they show the shared price precision, while
        // counts and quantities are passed as the server sent them.
        sections.add(section(onlyOneKind ? R.string.Client_product_allMoney_comma : R.string.Option_staff_Turnover_comma,
                price(summary.getPriceTotal()), null));
        sections.add(section(R.string.Order_Financialflow_Colon, price(summary.getTotalPaid()), summary.getPaidList()));
        sections.add(section(R.string.Order_dailyExpenses_Colon, price(summary.getTotalPaidDaily()), summary.getPaidListDaily()));
        // The profit section appears only when the summary has a profit value. A missing rate is
        // shown as "0%", and the cost total is formatted like the other prices.
        if (summary.getProfit() != null) {
            JsonObject profit = new JsonObject();
            profit.addProperty(ConstantKeyManager.INSTANCE.getKeyText(R.string.Product_profitability) + "%",
                    summary.getProfitRate() == null ? "0%" : summary.getProfitRate());
            profit.addProperty(ConstantKeyManager.INSTANCE.getKeyText(R.string.Option_stock_stockTotal), price(summary.getTotal_cost()));
            sections.add(section(R.string.public_profitAndTip, summary.getProfit(), profit));
        }

        ListView list = findViewById(R.id.list);
        // Flow and daily clicks pass the payment way's name on to FlowActivity. A profit click
        // opens ProfitDetailsActivity marked FROM_SUMMARY with the same filter, and its name
        // argument is not used.
        list.setAdapter(new SummaryDataAdapter(this, sections, new OnSectionClickListener() {
            @Override
            public void onFlowClick(String paymentName) {
                openFlow("flow", paymentName);
            }

            @Override
            public void onDailyClick(String paymentName) {
                openFlow("daily", paymentName);
            }

            @Override
            public void onProfitsClick(String name) {
                Intent intent = new Intent(SummaryActivity.this, ProfitDetailsActivity.class);
                intent.putExtra(ProfitDetailsActivity.TYPE, ProfitDetailsActivity.FROM_SUMMARY);
                intent.putExtra("params", SimpleGson.getInstance().toJson(params));
                startActivity(intent);
            }
        }));
    }

    /**
     * The action, "flow" or "daily", is the only thing that differs between the two section
     * clicks. The filter and the payment way name travel as extras.
     */
    private void openFlow(String action, String paymentName) {
        Intent intent = new Intent(this, FlowActivity.class);
        intent.setAction(action);
        intent.putExtra("params", SimpleGson.getInstance().toJson(params));
        intent.putExtra("payment_name", paymentName);
        startActivity(intent);
    }

    /**
     * BigDecimal.valueOf goes through the double's shortest decimal string, so 0.1 stays 0.1 and
     * not the long binary expansion before the precision rule rounds it.
     */
    private static String price(double value) {
        return PrecisionStrategyHelper.bigDecimalToString(BigDecimal.valueOf(value), PrecisionAndStrategy.getPRICE());
    }

    /**
     * Builds one adapter row: the title is resolved through ConstantKeyManager, a null value
     * becomes "0", and data is added only when non-null, so sections without detail carry no data
     * key.
     */
    private static JsonObject section(int title, String value, JsonElement data) {
        JsonObject section = new JsonObject();
        section.addProperty("title", ConstantKeyManager.INSTANCE.getKeyText(title));
        section.addProperty("value", value == null ? "0" : value);
        if (data != null) {
            section.add("data", data);
        }
        return section;
    }

    /** A click on a section of the summary, or on one payment way (its name) inside it. */
    public interface OnSectionClickListener {
        void onFlowClick(String paymentName);

        void onDailyClick(String paymentName);

        void onProfitsClick(String name);
    }
}
