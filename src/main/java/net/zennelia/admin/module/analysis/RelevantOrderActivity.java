/*
 * Lists orders related to a shop, SKU and date range, and opens the tapped one in a web page.
 * onCreate() reads the intent action. setupListView() then attaches an empty adapter and builds
 * request parameters from the intent extras. For the "shipping.manage" action it asks the
 * presenter for not-shipped orders. showProgress(), hideProgress() and analysisOrder() are the
 * view callbacks; analysisOrder() appends results to the list behind the adapter.
 */
package net.zennelia.admin.module.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.widget.ContentLoadingProgressBar;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.analysis.adapter.RelevantOrderDataAdapter;
import net.zennelia.admin.module.analysis.presenter.RelevantOrderPresenter;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;

public class RelevantOrderActivity extends MvpBaseActivity<RelevantOrderPresenter> implements AdapterView.OnItemClickListener, RelevantOrderPresenter.RelevantOrderView {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.progress)
    ContentLoadingProgressBar progress;
    TextView value1;
    TextView title1;
    TextView value2;
    TextView title2;
    TextView value3;
    TextView title3;

    private RelevantOrderDataAdapter adapter;
    /**
     * Backing list shared with the adapter; the code here only appends to it, so each response
     * adds rows after the earlier ones.
     */
    private List<Order> data;
    /**
     * Intent action; it selects which request setupListView() makes.
     */
    private String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read before initViews(), because setupListView() switches on it.
        action = intent.getAction();
        initViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_relevant_order;
    }

    private void initViews() {
        setupToolBar();
        setupListView();
    }

    private void setupListView() {
        data = new ArrayList<>();
        adapter = new RelevantOrderDataAdapter(this, data);
        list.setAdapter(adapter);
        list.setOnItemClickListener(this);
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // -1 marks no shop, and empty or missing strings are skipped, so only supplied filters are
        // sent; shop_id 5 with no sku_id sends shop_id plus whichever dates are present.
        long shop_id = getIntent().getLongExtra("shop_id", -1);
        String sku_id = getIntent().getStringExtra("sku_id");
        String sday = getIntent().getStringExtra("start_date");
        String eday = getIntent().getStringExtra("end_date");
        if (shop_id != -1){
            paramsBuilder.put("shop_id", shop_id);
        }
        if (!TextUtils.isEmpty(sku_id)){
            paramsBuilder.put("sku_id", sku_id);
        }
        if (!TextUtils.isEmpty(sday)){
            paramsBuilder.put("sday", sday);
        }
        if (!TextUtils.isEmpty(eday)){
            paramsBuilder.put("eday", eday);
        }
        // A null action makes this switch throw NullPointerException; any action other than
        // "shipping.manage" sends no request.
        switch (action) {
            case "shipping.manage":
                mPresenter.analysisNotShippedOrder(paramsBuilder.build());
                break;
        }
    }

    private void setupToolBar() {

    }

    @Override
    public void showProgress(boolean pullToRefresh) {
        progress.show();
    }

    @Override
    public void hideProgress() {
        progress.hide();
    }

    @Override
    public void analysisOrder(OrderResponse response) {
        // Adds to the existing rows rather than replacing them; notifyDataSetChanged() redraws the
        // list from the updated data.
        data.addAll(response.getList());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The order at the tapped position goes to NWebActivity.viewOrder(), whose intent is then
        // started.
        startActivity(NWebActivity.viewOrder(this, adapter.getItem(position)));
    }
}
