/*
 * Shows a paged list of financial flow records and lets the user print the journal or delete a
 * record. Query parameters start from a JSON map in the intent, extended by the date range, the
 * payment name and, for the daily action, an order type. Each request merges them with a page
 * number and goes to FlowPresenter, whose callbacks refreshResult and orderFlowResult fill the
 * data list behind the adapter. A refresh restarts at page 1, and scrolling to the end loads the
 * next page until a page returns fewer than 80 rows. Printing and deletion each pass through
 * another activity and resume in onActivityResult.
 */
package net.zennelia.admin.module.analysis;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;
import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.IOnItemLongClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.analysis.adapter.FlowDataAdapter;
import net.zennelia.admin.module.analysis.presenter.FlowPresenter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.FinancialFlowListResponse;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;
import net.zennelia.admin.constant.Request;

public class FlowActivity extends MvpBaseActivity<FlowPresenter> implements
        SwipeRefreshLayout.OnRefreshListener,
        IOnItemLongClickListener<FinancialFlow>,
        FlowPresenter.FlowView {
    @BindView(R.id.list)
    ListView list;
    @BindView(R.id.swipe_layout)
    SwipeRefreshLayout swipeLayout;
    /**
     * True once a page came back with fewer than 80 rows; it stops bottom loads until the next
     * refresh computes it again.
     */
    private boolean isLast;
    /**
     * The last page loaded: set to 1 by onRefresh and incremented only by orderFlowResult.
     */
    private int page;
    /**
     * The same list instance that the adapter shows, so it is cleared and refilled, never
     * replaced.
     */
    private List<FinancialFlow> data;
    private FlowDataAdapter adapter;
    private Map<String, String> defaultParams;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    /**
     * Set only for the flow action, where a header row is added; otherwise both stay null, which
     * refreshResult checks.
     */
    TextView orderCash;
    TextView mergeCash;
    private LongClickDialog longClickDialog;
    ArrayList<LongClickData> longClickData = new ArrayList<>();
    /**
     * The record chosen by the last long press, read again when the delete check returns and when
     * the delete result arrives.
     */
    private FinancialFlow select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDefaultParams();
        longClickDialog = new LongClickDialog(mContext);
        initViews();
        // Runs the first load 100 ms later, turning the spinner on by hand and calling onRefresh
        // directly, because setRefreshing does not invoke the refresh listener.
        swipeLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeLayout.setRefreshing(true);
                onRefresh();
            }
        }, 100L);
    }

    @SuppressWarnings("ALL")
    private void initDefaultParams() {
        final String start = getIntent().getStringExtra("start_date");
        final String end = getIntent().getStringExtra("end_date");
        final String paymentName = getIntent().getStringExtra("payment_name");
        final String params = getIntent().getStringExtra("params");
        // The params extra is parsed as a String-to-String map; the puts below overwrite any keys
        // of the same name.
        defaultParams = SimpleGson
                .getInstance()
                .fromJson(params, new TypeToken<Map<String, String>>() {
                }.getType());
        // A range is set only when both dates are non-empty; a single date is ignored.
        if (!TextUtils.isEmpty(start) && !TextUtils.isEmpty(end)) {
            defaultParams.put("sday", start);
            defaultParams.put("eday", end);
        }
        if (!TextUtils.isEmpty(paymentName))
            defaultParams.put("payment_name", paymentName);
        // The intent needs an action, since getAction is dereferenced here and in setupListView;
        // the daily action adds order_type 5.
        if (getIntent().getAction().equals("daily"))
            defaultParams.put("order_type", String.valueOf(5));
    }

    private void initViews() {
        setupToolBar();
        setupListView();

    }

    private void setupListView() {
        // Only the exact flow action gets the header that shows the order and merge totals.
        if (getIntent().getAction().equals("flow")) {
            View inflate = getLayoutInflater().inflate(R.layout.item_flow_head, list, false);
            orderCash = inflate.findViewById(R.id.order_cash);
            mergeCash = inflate.findViewById(R.id.merge_cash);
            list.addHeaderView(inflate);
        }
        swipeLayout.setOnRefreshListener(this);
        data = new ArrayList<>();
        adapter = new FlowDataAdapter(data, this);
        list.setAdapter(adapter);
        list.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Loads more when the visible positions run past data.size() and no refresh is in
                // progress; for example, 70 + 11 = 81 exceeds 80 rows.
                if (!isLast && firstVisibleItem + visibleItemCount > data.size() && !swipeLayout.isRefreshing()) {
                    onBottom();
                }
            }
        });
    }

    @Override
    public void onILongClick(View view, FinancialFlow entity, int position) {
        // Deletion is offered only for actions ending in flow, for a real list position, and for
        // an environment type other than 0.
        if (getIntent().getAction().endsWith("flow")
                && position > -1
                && DataManager.getInstance().getEnvironment().getType() != 0) {
            select = entity;
            longClickData.clear();
            longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
            longClickDialog.showDialog(view, longClickData, new OnLongClickDialogListener() {
                @Override
                public void onClick(@NotNull String s) {
                    // The record number goes in as the title; request code 0 routes the result to
                    // the delete branch of onActivityResult.
                    Intent intent = new Intent(FlowActivity.this, DeleteCheckActivity.class);
                    intent.putExtra("title", select.getNumber());
                    intent.setAction("delete_cash_history");
                    startActivityForResult(intent, 0);
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A printer pick that returns no intent still prints, just without an sn.
        if (requestCode == Request.PRINTER_SN && resultCode == RESULT_OK) {
            if (data == null) {
                print(null);
            } else {
                print(data.getStringExtra("printer_sn"));
            }
        } else if (requestCode == 0 && resultCode == RESULT_OK) {
            ParamsBuilder builder = new ParamsBuilder();
            // Deletes the record held in select, by its id.
            builder.put("id", select.getId());
            mPresenter.orderDelPaymentRecord(builder.build());
        }
    }

    @Override
    public void orderDelPaymentRecordResult(Response response) {
        // Marks the record with show 0 and redraws, instead of reloading the list.
        select.setShow(0);
        adapter.notifyDataSetChanged();
    }

    private void onBottom() {
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        // Asks for the page after page, which orderFlowResult advances once it arrives: after a
        // refresh sets page 1, the first bottom load asks for page 2.
        paramsBuilder.put("page", page + 1);
        Map<String, String> pager = paramsBuilder.build();
        // defaultParams is merged after the page, so a page key in the intent params would
        // override it.
        pager.putAll(defaultParams);
        mPresenter.orderFlow(pager);
    }

    @Override
    public void pullToRefresh() {
        swipeLayout.setRefreshing(true);
    }

    @Override
    public void endPullToRefresh() {
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void orderFlowResult(FinancialFlowListResponse result) {
        // A full page holds 80 rows, so fewer marks this page as the last; page advances only
        // here, after the rows arrive.
        isLast = result.getPaymentList().size() < 80;
        page++;
        data.addAll(result.getPaymentList());
        adapter.notifyDataSetChanged();
    }

    private void setupToolBar() {
        mDKToolbar.setRightTextEnable(false);
        final String paymentName = getIntent().getStringExtra("payment_name");
        // A given payment name wins over the default title, which is chosen by the action.
        mDKToolbar.setTitle(paymentName == null ?
                getString(getIntent().getAction().endsWith("flow") ?
                        R.string.Order_Financialflow : R.string.Order_dailyExpenses)
                : paymentName);
        // The print text is hidden when isEfolix is true, and it stays disabled until
        // refreshResult sees at least one row.
        mDKToolbar.setRightTextVisible(!DataManager.getInstance().getEnvironment().isEfolix());
        mDKToolbar.setRightTextListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPrintClick();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_flow;
    }

    public void onPrintClick() {
        startActivityForResult(new Intent(FlowActivity.this, PrinterActivity.class), Request.PRINTER_SN);
        // Zero animation resources open the printer picker with no transition.
        overridePendingTransition(0, 0);
    }

    private void print(String sn) {
        ParamsBuilder builder = new ParamsBuilder();
        // A null or empty sn sends no sn key.
        if (!TextUtils.isEmpty(sn)) {
            builder.put("sn", sn);
        }
        Map<String, String> build = builder.build();
        build.putAll(defaultParams);
        mPresenter.orderPrintJournal(builder.build());
    }

    @Override
    public void onPrintFailed(String msg) {
        // A null listener on the positive button just closes the dialog.
        new AlertDialog.Builder(this).setTitle(getString(R.string.Order_printError))
                .setMessage(msg)
                .setPositiveButton(R.string.Option_QR_sure,
                        null)
                .show();
    }

    @Override
    public void onRefresh() {
        // page is reset before the request, so a scroll load after a refresh asks for page 2.
        page = 1;
        ParamsBuilder paramsBuilder = new ParamsBuilder();
        paramsBuilder.put("page", page);
        Map<String, String> pager = paramsBuilder.build();
        pager.putAll(defaultParams);
        mPresenter.refresh(pager);
    }

    @Override
    public void refreshResult(FinancialFlowListResponse result) {
        // Uses the same under-80 rule as orderFlowResult; the header totals are formatted with
        // price precision.
        isLast = result.getPaymentList().size() < 80;
        if (orderCash != null)
            orderCash.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(result.getOrderPay()), PrecisionAndStrategy.getPRICE()));
        if (mergeCash != null)
            mergeCash.setText(PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.doubleToBigDecimal(result.getMergePay()), PrecisionAndStrategy.getPRICE()));
        // the adapter holds this list, so refill it instead of replacing it
        data.clear();
        data.addAll(result.getPaymentList());
        adapter.notifyDataSetChanged();
        // Print is enabled only when the refreshed list has rows.
        mDKToolbar.setRightTextEnable(result.getPaymentList().size() > 0);

    }
}
