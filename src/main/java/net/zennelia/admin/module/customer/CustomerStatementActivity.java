/*
 * Lists one customer's orders and lets the user select some of them and create a statement.
 * Filters come from a drawer, a date range chooser and a sort spinner, with pull-to-refresh and
 * paging. Every request uses the drawer's current params merged with the client id, the sort keys
 * and the date range, and the presenter answers through loadSuccess, endPullToRefresh and
 * createStatementSuccess. Selection lives in the adapter as a select-all flag plus a check map.
 * totalNum, the server's total count, turns that map into the shown count. The first load starts
 * from the filter listener passed to create in onCreate.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.JsonUtils;
import com.jakewharton.rxbinding2.view.RxView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.customer.adapter.CustomerStatementAdapter;
import net.zennelia.admin.module.customer.presenter.CustomerStatementPresenter;
import net.zennelia.admin.module.customer.presenter.CustomerStatementView;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import com.solriro.zennelia.common.utils.SpanUtils;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.TotalSummary;

import org.jetbrains.annotations.NotNull;

public class CustomerStatementActivity extends DrawerBaseActivity<CustomerStatementPresenter>
        implements CustomerStatementView, DateRangeChooseListener {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.refresh_container)
    RefreshContainer mRefreshContainer;
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.select_all)
    CheckBox checkBox;

    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.tv_select_all)
    TextView selectAllTextView;
    @BindView(R.id.generate_bills)
    TextView tvGenerateBill;
    @BindView(R.id.preview)
    TextView tvPreview;
    private Spinner mSpinner;
    private TextView mTvFilterTitle;
    /**
     * Sort keys merged into every list and statement request; they are replaced as a whole on each
     * spinner change.
     */
    private HashMap<String, String> spinnerParams = new HashMap<>();
    private TextView tvNum;
    private Long customerId;
    private String customerName;
    DateRangeChooser dateRangeChooser;
    private TextView tvPrice;
    private long customerClientGroupId;
    private CustomerStatementAdapter statementAdapter;
    /**
     * Shared with the adapter and mutated in place, so notifyDataSetChanged shows refreshes and
     * appended pages.
     */
    private List<Order> data = new ArrayList<>();
    /**
     * Set from each response; when true, load-more stops without a request.
     */
    private boolean isLast;
    /**
     * Server-reported order count for the current filter, not the number of loaded rows.
     */
    private int totalNum = 0;
    private int selectNum = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without the extra the id is -1, which is then sent as client_id "-1".
        customerId = getIntent().getLongExtra("customer_id", -1L);
        customerName = getIntent().getStringExtra("customer_name");
        customerClientGroupId = getIntent().getLongExtra("customer_client_group_id", -1L);
        initDrawerLayout();
        initView();
        // onGetFilterListener is a field initializer, so it is already set when passed here.
        create(SceneProtocol.CLIENT_STATEMENT.getBiKey(), onGetFilterListener);
        // Matches spinner position 0, so the first load sorts by ctime before any spinner
        // callback.
        spinnerParams.put("order_by", "ctime");
        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        registerForContextMenu(list);
        // Sets the count label, checkbox and buttons before any data has loaded.
        updateSelectNum();
    }

    private void initDrawerLayout() {

        showBottomTab(false);

        Map<String, String> filterStr = new HashMap<>(1);
        // Pins the drawer filter to this customer.
        filterStr.put("client_id", String.valueOf(customerId));

        setFilter(filterStr);
    }

    @Override
    public void drawerClosed() {
        // Reloads only when isParamsFilter() reports true.
        if (isParamsFilter()) {
            mRefreshContainer.startRefresh();
        }
    }

    private void initView() {
        mRefreshContainer.initFloatView();
        initToolBar();
        initHeadView();
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                fresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                if (!isLast) {
                    loadMore();
                } else {
                    // Ends the loading indicator when the last page is already loaded.
                    refreshLayout.finishLoadMore();
                }
            }
        });
        initList();
        initClick();
    }

    @SuppressLint("CheckResult")
    private void initClick() {

        // throttleFirst drops further taps within 300 ms; the checkbox and its label both invert
        // the adapter's current select-all state.
        RxView.clicks(checkBox).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(o -> {
            updateUi(!statementAdapter.isAllSelect());
        });
        RxView.clicks(selectAllTextView).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(o -> {
            updateUi(!statementAdapter.isAllSelect());
        });
        RxView.clicks(tvGenerateBill).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(o -> {
            // Also throttled, so a double tap sends only one create request.
            createStatement();
        });
        tvPreview.setVisibility(View.GONE);
        RxView.clicks(tvPreview).throttleFirst(300, TimeUnit.MILLISECONDS).subscribe(o -> {
        });
    }

    /**
     * Clears or fills the selection through the adapter, then recounts so the label and buttons
     * follow.
     */
    private void updateUi(boolean allSelect) {
        statementAdapter.setAllSelect(allSelect);
        updateSelectNum();
    }

    private void initList() {
        statementAdapter = new CustomerStatementAdapter(this, data);
        statementAdapter.fromSelected(true);
        list.setAdapter(statementAdapter);
        statementAdapter.setListener(new CustomerStatementAdapter.OnItemClickListener() {
            @Override
            public void onCheckChange() {
                updateSelectNum();
            }
        });
    }

    /**
     * Example: totalNum 20 in select-all mode with 3 map entries gives 17; outside that mode, 5
     * entries give 5.
     */
    private void updateSelectNum() {
        // In "select all" mode the check map holds the deselected orders
        if (statementAdapter.isAllSelect()) {
            selectNum = totalNum - statementAdapter.getCheckMap().size();
        } else {
            selectNum = statementAdapter.getCheckMap().size();
        }
        final String labelName1 = String.format(getString(R.string.format_order), String.valueOf(selectNum));
        tvSelectNum.setText(SpanUtils.setForeground(labelName1, String.valueOf(selectNum), ContextCompat.getColor(this, R.color.blue_normal)));
        // Checked means every order is selected: select-all with no exclusions, or every order
        // picked one by one.
        boolean checked = (statementAdapter.isAllSelect() && (statementAdapter.getCheckMap().size() == 0))
                || (!statementAdapter.isAllSelect() && (statementAdapter.getCheckMap().size() == totalNum));

        // With totalNum 0, an empty map outside select-all would compare equal, so zero orders is
        // forced to unchecked.
        checkBox.setChecked(totalNum == 0 ? false : checked);

        // Both actions need at least one selected order.
        tvGenerateBill.setEnabled(selectNum > 0);
        tvPreview.setEnabled(selectNum > 0);
    }

    private void initHeadView() {
        // Added as a ListView header, so the filter title, totals, date chooser and spinner scroll
        // with the orders.
        View view = getLayoutInflater().inflate(R.layout.item_activity_statement_head, list, false);
        list.addHeaderView(view);
        mTvFilterTitle = view.findViewById(R.id.tv_filter_title);
        dateRangeChooser = view.findViewById(R.id.dateRange_chooser);
        dateRangeChooser.setViewType(13);
        dateRangeChooser.setOnDateRangeChooseListener(this);
        tvNum = view.findViewById(R.id.tv_num);
        tvPrice = view.findViewById(R.id.tv_price);
        mSpinner = view.findViewById(R.id.spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.tiem_spinner, R.id.text, getSpinnerList());
        mSpinner.setAdapter(adapter);
        // Converts 56 dp to pixels for the dropdown offset.
        mSpinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics()));
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Rebuilds the sort keys first, then restarts the refresh so the new order
                // applies.
                spinnerChanged(position);
                mRefreshContainer.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    private void spinnerChanged(int position) {
        // Cleared first, so position 0 does not keep an isasc from an earlier choice.
        spinnerParams.clear();
        // Positions follow getSpinnerList: 1 and 2 sort by goods quantity, 3 and 4 by total price,
        // isasc 0 before isasc 1; unknown positions leave no sort keys.
        switch (position) {
            case 0:
                spinnerParams.put("order_by", "ctime");
                break;
            case 1: // 订单商品数量
                spinnerParams.put("order_by", "goods_quantity");
                spinnerParams.put("isasc", "0");
                break;
            case 2:
                spinnerParams.put("order_by", "goods_quantity");
                spinnerParams.put("isasc", "1");
                break;
            case 3: // 成交金额
                spinnerParams.put("order_by", "total_price");
                spinnerParams.put("isasc", "0");
                break;
            case 4:
                spinnerParams.put("order_by", "total_price");
                spinnerParams.put("isasc", "1");
                break;
            default:
                break;
        }
    }

    private ArrayList<String> getSpinnerList() {
        // Entry order must match the cases in spinnerChanged.
        ArrayList<String> dataList = new ArrayList<>();
        dataList.add(getString(R.string.Sort_tradeDefault));
        dataList.add(getString(R.string.Sort_tradeNumMax));
        dataList.add(getString(R.string.Sort_tradeNumMin));
        dataList.add(getString(R.string.Sort_tradeMax));
        dataList.add(getString(R.string.Sort_tradeMin));
        return dataList;
    }

    private void initToolBar() {
        mDKToolbar.setRightSecondIconVisible(false);
        mDKToolbar.setTitle(net.zennelia.admin.R.string.choose_default_order);
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The left icon toggles the filter drawer; the right icon closes the screen.
                drawerStateChange();
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    DrawerBaseActivity.OnGetFilterListener onGetFilterListener = new DrawerBaseActivity.OnGetFilterListener() {
        @Override
        public void onSuccess() {
            // Starts the first load once the drawer filter is ready.
            mRefreshContainer.startRefresh();
        }
    };

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_base_content_statement;
    }

    @Override
    public void pullToRefresh() {
    }

    public void fresh() {
        // Nothing is requested while mPresenter is null.
        Map<String, String> params = processDateParams(getCurrentParams());
        if (null != mPresenter) {
            mPresenter.load(params);
        }
    }

    private void loadMore() {
        Map<String, String> params = processDateParams(getCurrentParams());
        if (null != mPresenter) {
            mPresenter.more(params);
        }
    }

    private void createStatement() {
        if (null != mPresenter) {
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            paramsBuilder.put("client_id", String.valueOf(customerId));
            // Sends the computed count, not the number of loaded rows.
            paramsBuilder.put("quantity", String.valueOf(selectNum));
            // range "1" marks that every counted order is selected, e.g. 20 of 20.
            paramsBuilder.put("range", totalNum == selectNum ? "1" : "0");
            Map<String, String> params = processDateParams(getCurrentParams());
            Map<String, Object> filter = new HashMap<>();
            params.put("page", "1");
            // Tells the server how to read ids: in select-all mode they are the excluded orders,
            // otherwise the chosen ones.
            params.put("select_all", statementAdapter.isAllSelect() ? "1" : "0");
            filter.putAll(params);
            // The check map keys are the order ids in the adapter's current mode.
            filter.put("ids", statementAdapter.getCheckMap().keySet());

            // The whole list query, with page forced to 1, goes as one JSON string so the server
            // can rebuild the same selection.
            paramsBuilder.put("filter", JsonUtils.toJson(filter));
            final String address = params.get("client_add_id");
            if (!TextUtils.isEmpty(address))
                paramsBuilder.put("address_id", address);
            final String shopId = params.get("shop_id");
            if (!TextUtils.isEmpty(shopId))
                paramsBuilder.put("shop_id", shopId);
            else {
                try {
                    // Without a shop filter the first known shop is used; any exception here, such
                    // as from an empty list, is printed and the request goes without shop_id.
                    paramsBuilder.put("shop_id", DataManager.getInstance().getShops().get(0).getId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Adds the date range under "type" to the top-level request as well as inside the
            // filter.
            dateRangeChooser.getReqParams(paramsBuilder, "type");
            mPresenter.createStatement(paramsBuilder.build());
        }
    }

    /**
     * Mutates and extends the given map: the client id first, then the sort keys, which override
     * any drawer keys with the same names.
     */
    public Map<String, String> processDateParams(Map<String, String> params) {
        params.put("client_id", String.valueOf(customerId));
        params.putAll(spinnerParams);
        return dateRangeChooser.getReqParams(params, "type");
    }

    @Override
    protected void onDestroy() {
        unregisterForContextMenu(list);
        super.onDestroy();
    }

    @Override
    public void endPullToRefresh() {
        // Ends both indicators, whichever one was running.
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadmore();
    }

    @Override
    public void onChange(int range, @Nullable Date startDate, @Nullable Date endDate) {
        // Any change of the date range reloads from the first page; the arguments are not needed
        // because the chooser is read when building params.
        mRefreshContainer.startRefresh();
    }

    @Override
    public void loadSuccess(OrderResponse orderResponse, boolean isRefresh) {
        isLast = orderResponse.isLast();
        // Set before updateUi below so the recount uses the new total.
        totalNum = orderResponse.list_num;
        if (isRefresh) {
            // The header title and float count change only on a refresh, not when a page is
            // appended.
            mRefreshContainer.setFloatNum(orderResponse.list_num);
            mTvFilterTitle.setText(getShowTitle());
        }

        TotalSummary total = orderResponse.getTotal();

        if (null != total) {
            tvNum.setText(PrecisionStrategyHelper.stringToString(total.getGoods_quantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            tvPrice.setText(PrecisionStrategyHelper.stringToString(total.getPrice_total(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        } else {
            // With no totals in the response, quantity and price show formatted zero.
            tvNum.setText(PrecisionStrategyHelper.stringToString("0", BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            tvPrice.setText(PrecisionStrategyHelper.stringToString("0", BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        }
        endPullToRefresh();
        if (isRefresh) {
            data.clear();
            // A refreshed result set starts with nothing selected.
            updateUi(false);
        }
        // A null or empty page adds nothing but still redraws.
        if (null != orderResponse.getList() && orderResponse.getList().size() > 0) {
            data.addAll(orderResponse.getList());
        }
        statementAdapter.notifyDataSetChanged();
    }

    @Override
    public void createStatementSuccess(@NotNull String docId, String docNumber) {
        Intent intent = new Intent(this, StatementOrderActivity.class);
        intent.putExtra("DOC_ID", docId);
        intent.putExtra("DOC_NUMBER", docNumber);
        startActivity(intent);
        // Closes this screen so back from the statement does not return to the selection.
        finish();
    }
}
