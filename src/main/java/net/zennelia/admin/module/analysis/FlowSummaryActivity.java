/*
 * Reads the filter JSON and the two titles from the launching intent, sends the filter as request
 * parameters to the order flow summary call, and on the response turns the three totals and their
 * per-payment lists into JSON sections for FlowSummaryAdapter. The filter string is kept in a
 * field so that a click on a payment way can pass the same filter on to FlowActivity. That click
 * also passes the payment name and an action of "flow" or "daily", depending on which listener
 * method the adapter calls.
 */
package net.zennelia.admin.module.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseActivity;
import net.zennelia.admin.base.callback.OnProgressRequestCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.core.Zennelia;
import net.zennelia.admin.module.analysis.adapter.FlowSummaryAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxUtil.RxUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.FlowSummary;
import net.zennelia.lib.core.bean.FlowSummaryResponse;
import net.zennelia.lib.core.bean.Pay;

/**
 * The summary of the flows a filter selects (the flow list's "params" as JSON): the money of
 * customers, of suppliers and the daily expenses, each by payment way. A payment way of the
 * customers' or the daily section opens its flows.
 */
public class FlowSummaryActivity extends BaseActivity {

    /**
     * The filter as a JSON string, kept unchanged from the intent so each opened flow list gets
     * exactly the same filter.
     */
    private String params;

    @Override
    public int getLayoutId() {
        return R.layout.activity_summary;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the request is built, since both the request below and openFlow depend on
        // it.
        params = getIntent().getStringExtra("params");
        DKToolbar toolbar = findViewById(R.id.dk_toolbar);
        toolbar.setTitle(getIntent().getStringExtra("title"));
        String subTitle = getIntent().getStringExtra("title_2");
        TextView subTitleView = findViewById(R.id.sub_title);
        subTitleView.setText(subTitle);
        // The sub title row is hidden when the extra is null or empty, so no blank line is left
        // under the toolbar.
        subTitleView.setVisibility(TextUtils.isEmpty(subTitle) ? View.GONE : View.VISIBLE);

        // The filter is parsed as a flat map of strings; each entry becomes one request parameter.
        Map<String, String> filter = SimpleGson.getInstance().fromJson(params, new TypeToken<Map<String, String>>() {
        }.getType());
        Zennelia.getInstance().order().flowSummary(new ParamsBuilder().append(filter).build())
                .compose(RxUtils.<FlowSummaryResponse>applySchedulers())
                .subscribe(new OnProgressRequestCallback<FlowSummaryResponse>(this) {
                    @Override
                    public void onResponse(FlowSummaryResponse response) {
                        // Nothing is drawn until this response arrives; the list gets its adapter
                        // only here.
                        showSummary(response.getSummary());
                    }
                });
    }

    private void showSummary(FlowSummary summary) {
        // The sections are added in a fixed order (customers, suppliers, daily expenses), which is
        // the order the list shows them in.
        JsonArray sections = new JsonArray();
        sections.add(section(R.string.Order_Financialflow_Colon, summary.getClient_total(), summary.getClient()));
        sections.add(section(R.string.Cash_supplierPayment, summary.getSupplier_total(), summary.getSupplier()));
        sections.add(section(R.string.Order_dailyExpenses_Colon, summary.getDaily_total(), summary.getDaily()));
        ListView list = findViewById(R.id.list);
        list.setAdapter(new FlowSummaryAdapter(this, sections, new OnSectionClickListener() {
            @Override
            public void onFlowClick(String paymentName) {
                // The same filter goes to FlowActivity in both cases; only the action string tells
                // it which kind of flow to list.
                openFlow("flow", paymentName);
            }

            @Override
            public void onDailyClick(String paymentName) {
                openFlow("daily", paymentName);
            }
        }));
    }

    /**
     * Builds an explicit intent to FlowActivity whose action is "flow" or "daily" and whose extras
     * are the kept filter and the clicked payment name.
     */
    private void openFlow(String action, String paymentName) {
        Intent intent = new Intent(this, FlowActivity.class);
        intent.setAction(action);
        intent.putExtra("params", params);
        intent.putExtra("payment_name", paymentName);
        startActivity(intent);
    }

    /**
     * Builds one section object for the adapter: title is the localized text of the string id,
     * value the formatted total, and data maps each payment name to its formatted price. For
     * example, pays of cash 100 and card 50 give data with the keys cash and card, each holding
     * price() of its amount.
     */
    private static JsonObject section(int title, BigDecimal total, List<Pay> pays) {
        JsonObject section = new JsonObject();
        section.addProperty("title", ConstantKeyManager.INSTANCE.getKeyText(title));
        section.addProperty("value", price(total));
        // With a null or empty list, the section has no "data" member at all, just its title and
        // total.
        if (pays != null && !pays.isEmpty()) {
            JsonObject data = new JsonObject();
            for (Pay pay : pays) {
                // Payment names are keys, so if two entries share a name the later price replaces
                // the earlier one.
                data.addProperty(pay.getPayment_name(), price(pay.getPrice()));
            }
            section.add("data", data);
        }
        return section;
    }

    private static String price(BigDecimal value) {
        // A missing amount is shown as zero, formatted with the same price precision as any other
        // amount.
        return PrecisionStrategyHelper.bigDecimalToString(value == null ? BigDecimal.ZERO : value, PrecisionAndStrategy.getPRICE());
    }

    /** A click on one payment way of the customers' flows or of the daily expenses. */
    public interface OnSectionClickListener {
        /**
         * Called for a payment way of the customers' flows.
         */
        void onFlowClick(String paymentName);

        /**
         * Called for a payment way of the daily expenses.
         */
        void onDailyClick(String paymentName);
    }
}
