/*
 * Shows the paged money-flow records of one customer or supplier, with a header that holds two
 * totals and a date range chooser. The shop id, customer id and supplier flag come from intent
 * extras, and the supplier flag picks the drawer filter key. The first load starts only after that
 * filter loads. Each refresh, load-more and print builds its request from the current drawer
 * filter plus the date range, then hands it to the presenter. The presenter answers through
 * onLoad, which replaces the rows, onMore, which appends them, and endPullToRefresh. A long press
 * routes deletion through a confirmation activity, and the stored row is deleted when that
 * activity returns OK.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.IOnItemClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.customer.adapter.CashHistoryAdapter;
import net.zennelia.admin.module.customer.presenter.CashHistoryPresenter;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.finance.flow.FlowDetailActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.main.BaseMenuAdapter;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.FinancialFlow;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.constant.Request;

/**
 * 钱包明细
 */

public class CashHistoryActivity extends DrawerBaseActivity<CashHistoryPresenter> implements IOnItemClickListener<FinancialFlow>, CashHistoryPresenter.CashHistoryView, DateRangeChooseListener {
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.list)
    ListView list;
    /**
     * These header views have no binding annotation; initViews looks them up in the inflated list
     * header, so they stay null until initViews has run.
     */
    TextView title1;
    TextView title2;
    TextView title3;
    TextView value1;
    TextView value2;
    TextView value3;
    @BindView(R.id.refresh_container)
    RefreshContainer refreshContainer;
    DateRangeChooser dateRangeChooser;
    private CashHistoryAdapter adapter;
    /**
     * This is the same list object the adapter was built with; onLoad empties it in place and
     * onMore appends to it, instead of assigning a new list.
     */
    private List<FinancialFlow> data;
    /**
     * Set by every onLoad and onMore; while true, a load-more gesture is finished at once and no
     * request is made.
     */
    private boolean isLast;
    /**
     * Defaults to -1 when the extra is absent, and is passed unchanged to every presenter load,
     * more and print call.
     */
    private long shopId;
    private long customerId;
    private boolean isSupplier;
    private TextView mTvFilterTitle;
    /**
     * The row from the latest long press; onActivityResult reads it when the delete confirmation
     * (request code 0) comes back OK.
     */
    private FinancialFlow select;
    private LongClickDialog longClickDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The print icon starts disabled; setBtnRight enables it once a load or load-more leaves
        // at least one row.
        mDKToolbar.setRightSecondIconEnable(false);
        receiveEvent();
        longClickDialog = new LongClickDialog(mContext);
        shopId = getIntent().getLongExtra("shop_id", -1);
        customerId = getIntent().getLongExtra("customer_id", -1);
        isSupplier = getIntent().getBooleanExtra("is_supplier", false);
        initDrawerLayout();
        initViews();
        refreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        // The first load is not requested here; onGetFilterListener starts the refresh once the
        // filter for this key has been obtained.
        create(getCurrentKey(), onGetFilterListener);
    }

    private void initDrawerLayout() {
        showBottomTab(false);
    }

    /**
     * 获取当前key
     */
    private String getCurrentKey() {
        return isSupplier ? SceneProtocol.SUPPLIER_BILL.getBiKey() : SceneProtocol.CLIENT_BILL.getBiKey();
    }

    /**
     * 抽屉关闭
     */
    @Override
    public void drawerClosed() {
        // Closing the drawer reloads only when isParamsFilter reports true, so closing it with no
        // filter change costs no request.
        if (isParamsFilter()) {
            refreshContainer.startRefresh();
        }
    }

    DrawerBaseActivity.OnGetFilterListener onGetFilterListener = new OnGetFilterListener() {
        @Override
        public void onSuccess() {
            refreshContainer.startRefresh();
        }
    };
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_base_content_history;
    }

    private void initViews() {
        initToolBar();
        // The header is inflated against the list without being attached, then added with
        // addHeaderView so it scrolls with the rows.
        View headView = getLayoutInflater().inflate(R.layout.item_activity_relevant_head, list, false);
        mTvFilterTitle = headView.findViewById(R.id.tv_filter_title);
        mTvFilterTitle.setText(getShowTitle());
        title1 = headView.findViewById(R.id.title1);
        title2 = headView.findViewById(R.id.title2);
        title3 = headView.findViewById(R.id.title3);
        value1 = headView.findViewById(R.id.value1);
        value2 = headView.findViewById(R.id.value2);
        value3 = headView.findViewById(R.id.value3);
        dateRangeChooser = headView.findViewById(R.id.dateRange_chooser);
        initDateRange();
        list.addHeaderView(headView);
        // Of the header cells, only title1, title3, value2 and value3 stay visible; onLoad writes
        // the first total into value2 and the second into value3.
        title1.setText(R.string.Client_arrears_mergeArrears);
        title3.setText(R.string.Client_arrears_documentArrears);
        value3.setTextSize(16);
        title2.setVisibility(View.GONE);
        value1.setVisibility(View.GONE);

        refreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                CashHistoryActivity.this.onRefresh();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // isLast comes from the most recent onLoad or onMore, so once the presenter marks
                // the last page, further load-more gestures end immediately.
                if (!isLast)
                    loadMore();
                else {
                    refreshLayout.finishLoadMore();
                }
            }
        });
        data = new ArrayList<>();
        adapter = new CashHistoryAdapter(this, data);
        list.setAdapter(adapter);
    }

    private void initDateRange() {
        // Registering this activity as listener means any range change reaches onChange, which
        // triggers a full refresh.
        dateRangeChooser.setViewType(7);
        dateRangeChooser.setOnDateRangeChooseListener(this);
    }

    private void initToolBar() {
        mDKToolbar.setTitle(getString(DataManager.getInstance().isPluginEnable(165) ? R.string.Customer_recharge_balance_record
                : R.string.Option_money_moneyHistory));
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View view) {
                drawerStateChange();
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              finish();
            }
        });
        mDKToolbar.setRightSecondIconPrintResource();
        // The print icon is shown unless the environment reports isEfolix.
        mDKToolbar.setRightSecondIconVisible(!DataManager.getInstance().getEnvironment().isEfolix());
        mDKToolbar.setRightSecondIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                print();
            }
        });
    }

    /**
     * Reused for every long press; it is cleared first so the dialog always holds the single
     * delete entry.
     */
    ArrayList<LongClickData> longClickData = new ArrayList<>();
    @Override
    public void onILongClick(View view, FinancialFlow bean, int position) {
        // Long press does nothing for a negative position or when the environment type is 0.
        if (position > -1 && DataManager.getInstance().getEnvironment().getType() != 0) {
            select = bean;
            longClickData.clear();
            longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
            longClickDialog.showDialog(view, longClickData, new OnLongClickDialogListener() {
                @Override
                public void onClick(@NotNull String clickKey) {
                    // Deletion is not done here; the confirmation screen returns with request code
                    // 0, and onActivityResult then calls the presenter with the stored row.
                    Intent intent = new Intent(CashHistoryActivity.this, DeleteCheckActivity.class);
                    intent.putExtra("title",select.getNumber());
                    intent.setAction("delete_cash_history");
                    startActivityForResult(intent, 0);
                }
            });

        }
    }

    @Override
    public void onIClick(View view, FinancialFlow bean, int position) {
        // Rows that are null or have getShow() equal to 0 do not open the detail screen.
        if(bean == null) {
            return;
        }
        if(bean.getShow() == 0){
            return;
        }
        Intent intent = new Intent(mContext, FlowDetailActivity.class);
        intent.putExtra("DOC_ID",bean.getId());
        intent.putExtra("DOC_NUMBER",bean.getNumber());
        startActivityForResult(intent,Request.UPDATE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode == 0 && resultCode == Activity.RESULT_OK) {
            mPresenter.delete(select);
        }
        // The print request is rebuilt from the same drawer filter and date range as a refresh, so
        // the printout covers what the list currently shows.
        if (resultCode == Activity.RESULT_OK && requestCode == Request.PRINTER_SN && data != null) {
            String serialNo = data.getStringExtra("printer_sn");
            Map<String, String> params = getCurrentParams();
            ParamsBuilder paramsBuilder = new ParamsBuilder();
            paramsBuilder.append(params);
            processDateParams(paramsBuilder);
            mPresenter.print(serialNo, customerId, paramsBuilder);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Uses the same parameters as onRefresh; the presenter's more call adds the next page through
     * onMore.
     */
    private void loadMore() {
        Map<String, String> params = getCurrentParams();
        ParamsBuilder paramsBuilder = new ParamsBuilder().append(params);
        processDateParams(paramsBuilder);
        mPresenter.more(shopId,customerId, paramsBuilder);
    }

    public void onRefresh() {
        // The filter title is updated before loading so the header matches the parameters about to
        // be sent.
        mTvFilterTitle.setText(getShowTitle());
        Map<String, String> params = getCurrentParams();
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.append(params);
        processDateParams(paramsBuilder);
        if (mPresenter != null)
            mPresenter.load(shopId,customerId, paramsBuilder);
    }
    public void processDateParams(ParamsBuilder paramsBuilder) {
        // The chooser writes its selected range into the builder, keyed by date_type.
        dateRangeChooser.getReqParams(paramsBuilder,"date_type");
    }
    @Override
    public void pullToRefresh() {

    }

    private void print() {
        startActivityForResult(new Intent(this, PrinterActivity.class), Request.PRINTER_SN);
        // Passing 0 for both animations opens the printer screen with no transition.
        overridePendingTransition(0,0);
    }

    @Override
    public void onDataChange() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoad(List<FinancialFlow> list, double m1, double m2, boolean isLast,int floatNum) {
        refreshContainer.setFloatNum(floatNum);
        // Removal through the iterator empties the shared list in place, so the adapter keeps
        // pointing at the same object.
        for(Iterator<FinancialFlow> it = data.iterator(); it.hasNext();){
            it.next();
            it.remove();
        }
        data.addAll(list);
        setBtnRight();
        // Each double total is converted to BigDecimal and then formatted with the PRICE precision
        // strategy.
        value2.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(Double.valueOf(m1)), PrecisionAndStrategy.getPRICE()));
        value3.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(Double.valueOf(m2)), PrecisionAndStrategy.getPRICE()));
        this.isLast = isLast;
        adapter.notifyDataSetChanged();
    }

    private void setBtnRight() {
        // Printing is allowed only while at least one row is loaded.
        mDKToolbar.setRightSecondIconEnable(data.size() != 0);
    }

    @Override
    public void onMore(List<FinancialFlow> list, double m1, double m2, boolean isLast) {
        data.addAll(list);
        setBtnRight();
        this.isLast = isLast;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void endPullToRefresh() {
        // Both finish calls are made, so whichever of refresh or load-more was running ends.
        this.refreshContainer.finishLoadMore();
        this.refreshContainer.finishRefreshing();
    }

    /**
     * The view type and dates are not read here; onRefresh reads the range from the chooser
     * itself.
     */
    @Override
    public void onChange(int viewType, @Nullable Date startDate, @Nullable Date endDate) {
        onRefresh();
    }

    @Override
    protected void onReceiveEvent(int eventType, @NonNull BaseEvent event) {
        super.onReceiveEvent(eventType, event);
        // A filter search event starts a refresh only when it carries non-null data.
        if (eventType == Event.EVENT_FILTER_SEARCH_REFRESH) {
            BaseMenuAdapter.FilterSearchBean searchBean = (BaseMenuAdapter.FilterSearchBean) event.getData();
            if (searchBean == null) return;
            refreshContainer.startRefresh();
        }
    }

}
