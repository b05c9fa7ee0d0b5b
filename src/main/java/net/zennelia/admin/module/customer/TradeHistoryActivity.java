/*
 * Shows the trade history of one customer or supplier, taking the shop, the customer and the
 * supplier flag from the launching intent and presetting the drawer filter to that client. Each
 * refresh or page request merges the drawer filter with the date range chooser's parameters and
 * hands them to the presenter, which calls back onLoad or onMore to fill the list and the header
 * totals. A popup menu opens sharing, printing or a multi-select edit mode. Single and batch
 * deletes both go through DeleteCheckActivity first, and onActivityResult then asks the presenter
 * to delete, using the select and restore fields set before the confirmation started.
 */
package net.zennelia.admin.module.customer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.JsonObject;
import com.wansir.lib.logger.Logger;
import com.wansir.lib.ui.widget.IconTextView;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.analysis.SummaryActivity;
import net.zennelia.admin.module.customer.presenter.TradeHistoryPresenter;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.finance.order.OrderAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.main.BaseMenuAdapter;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxUtil.RxViewUtils;
import net.zennelia.admin.widget.DialogByListUtils;
import net.zennelia.admin.widget.DialogListItemListenerImp;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.TimePickerView;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.Order;

import org.jetbrains.annotations.NotNull;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.constant.Request;

/**
 * Acts as the presenter's view, the adapter's click listener and the listener for both the time
 * picker and the date range chooser, so each of those callbacks ends in a list refresh or a
 * selection update.
 */
public class TradeHistoryActivity extends DrawerBaseActivity<TradeHistoryPresenter> implements TradeHistoryPresenter.TradeHistoryView, OrderAdapter.OnOrderClickListener,
        TimePickerView.OnTimeSelectListener, DateRangeChooseListener {

    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_container)
    RefreshContainer refreshContainer;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;
    @BindView(R.id.checkBox)
    protected CheckBox checkBox;
    @BindView(R.id.btn_del)
    Button deleteButton;
    @BindView(gm.android.admin.R.id.btn_cancel)
    Button cancelButton;
    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;
    @BindView(R.id.multi_edit_layout)
    LinearLayout multiEditLayout;
    @BindView(R.id.layout_select_bottom)
    FrameLayout bottomEditLayout;

    /**
     * Header views live inside the adapter's header row, not in the activity layout, so they are
     * looked up from the inflated header in initViews.
     */
    private RelativeLayout headContainerLayout;
    private TextView title1, title2, title3;
    private TextView value1, value2, value3;
    private IconTextView btDetail;
    private TextView tvFilterTitle;
    private DateRangeChooser dateRangeChooser;

    private OrderAdapter adapter;
    private LongClickDialog longClickDialog;
    private long shopId;
    private long customerId;
    private String customerName;
    /**
     * Backing list for the adapter; onLoad replaces its contents, onMore merges into it and
     * onDataDelete removes from it.
     */
    private List<Order> orders;
    /**
     * Order picked by a long press, kept so onActivityResult can delete it after
     * DeleteCheckActivity returns with request code 0.
     */
    private Order select;
    /**
     * Set by onLoad and onMore; while true the load-more gesture just closes its indicator instead
     * of asking for another page.
     */
    private boolean isLast;

    /**
     * Mirrors the current edit mode as last set by changeEditMode.
     */
    private boolean isMultiEditModeSearch;
    private boolean isSupplier;
    /**
     * Total row count from the last onLoad, passed to the adapter and the float view.
     */
    private int listNum = 0;
    /**
     * Restore flag sent with a batch delete, 1 to restore and 0 not to; it is set only by the
     * dialog on the foreign path, so the other path sends 1 or whatever was last chosen.
     */
    private int restore = 1;
    /**
     * True when the last filter holds only return orders; it switches the header total label and
     * hides the detail button.
     */
    private boolean returnOrder = false;
    /**
     * Float button visibility captured on entering edit mode, used to decide whether to show it
     * again on leaving.
     */
    private boolean floatShow;
    /**
     * Pair from MainHelper.onlySaleOrPurchaseOrder; if either side is true the header shows the
     * all-money label, and the pair is also passed to SummaryActivity.
     */
    private Tuple2<Boolean, Boolean> saleOrPurchaseOrder = Tuple2.create(false, false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribes to bus events, which arrive in onReceiveEvent.
        receiveEvent();
        longClickDialog = new LongClickDialog(mContext);
        // A missing shop id defaults to 0 and a missing customer id to -1; getJsonData and
        // toSummaryActivity skip client_id only for -1.
        shopId = getIntent().getLongExtra("shop_id", 0);
        customerId = getIntent().getLongExtra("customer_id", -1);
        customerName = getIntent().getStringExtra("customer_name");
        isSupplier = getIntent().getBooleanExtra("is_supplier", false);
        // Must run after customerId is read, because it copies the id into the drawer filter.
        initDrawerLayout();
        refreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);

        orders = new ArrayList<>();
        // The adapter is created before initViews, which adds the header row to it.
        adapter = new OrderAdapter(mContext, orders, this);
        adapter.setFromTradeHistory(true);

        recyclerView.setAdapter(adapter);
        LineDivider lineDivider = new LineDivider(mContext, 1);
        recyclerView.addItemDecoration(lineDivider);

        refreshContainer.setTargetView(recyclerView);
        initViews();
        // Builds the drawer filter for the current scene key; its onSuccess starts the first
        // refresh, so no list request goes out before the filter exists.
        create(getCurrentKey(), onGetFilterListener);
    }

    /**
     * Hides the bottom tab and seeds the drawer filter with client_id only; with no id in the
     * intent this seeds "-1".
     */
    private void initDrawerLayout() {
        showBottomTab(false);
        Map<String, String> params = new HashMap<>(1);
        params.put("client_id", String.valueOf(customerId));
        setFilter(params);
    }

    /**
     * 关闭状态，刷新一次
     */
    @Override
    public void drawerClosed() {
        // Refreshes only when isParamsFilter reports true, so closing the drawer does not always
        // reload.
        if (isParamsFilter()) {
            refreshContainer.startRefresh();
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_trade_history;
    }

    @SuppressLint("CheckResult")
    private void initViews() {
        refreshContainer.initFloatView();
        initToolBar();

        //为了能够设置RecyclerView的LayoutParams所以需要设置parent
        View headView = getLayoutInflater().inflate(R.layout.item_activity_relevant_head, recyclerView, false);
        headContainerLayout = headView.findViewById(R.id.layout_head_container);
        title1 = headView.findViewById(R.id.title1);
        title2 = headView.findViewById(R.id.title2);
        title3 = headView.findViewById(R.id.title3);
        value1 = headView.findViewById(R.id.value1);
        value2 = headView.findViewById(R.id.value2);
        value3 = headView.findViewById(R.id.value3);
        btDetail = headView.findViewById(R.id.btn_detail);

        dateRangeChooser = headView.findViewById(R.id.dateRange_chooser);
        dateRangeChooser.setViewType(10);
        dateRangeChooser.setOnDateRangeChooseListener(this);

        // For a supplier with purchasing disabled, the paid and total values are hidden but keep
        // their space, so the header layout does not shift.
        if (isSupplier) {
            if (DataManager.getInstance().getEnvironment().purchaseEnable()) {
                value2.setVisibility(View.VISIBLE);
                value3.setVisibility(View.VISIBLE);
            } else {
                value2.setVisibility(View.INVISIBLE);
                value3.setVisibility(View.INVISIBLE);
            }
        } else {
            value2.setVisibility(View.VISIBLE);
            value3.setVisibility(View.VISIBLE);
        }

        // The header becomes row 0 of the adapter, which is why changeEditMode calls
        // notifyItemChanged(0) to repaint the filter title.
        adapter.addHeader(headView);

        // The toolbar title depends on whether a plugin is enabled; title3 is set later in onLoad
        // because its label depends on the filter in effect.
        mDKToolbar.setTitle(getString(DataManager.getInstance().isPluginEnable(165) ? R.string.Customer_consume_record : R.string.Client_tradeHistory));
        tvFilterTitle = headView.findViewById(R.id.tv_filter_title);
        title1.setText(getString(R.string.Option_number) + ":");
        title2.setText(getString(R.string.Client_trade_payed) + ":");
        // Pull-to-refresh reloads the first page; load-more asks for the next page only while
        // isLast is false, and otherwise ends the indicator at once so it does not keep spinning.
        refreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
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
                    refreshLayout.finishLoadMore();
                }
            }
        });
        orders = new ArrayList<>();

        RxViewUtils.clicks(btDetail).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                toSummaryActivity();
            }
        });
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                batchDelete();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeEditMode(false);
            }
        });

        // Flips the adapter's select-all flag and copies it to every loaded order; with an empty
        // list nothing happens, so select-all cannot be turned on when there is nothing to select.
        checkBox.setOnClickListener(v -> {
            if (orders.size() == 0) return;

            adapter.setAllSelect(!adapter.isAllSelect());
            for (Order order : orders) {
                order.setChecked(adapter.isAllSelect());

            }
            adapter.notifyDataSetChanged();
            updateSelectNum();
        });
    }

    /**
     * Picks the header total label in priority order: sale-only or purchase-only filters first,
     * then return-only, then turnover. For example, a return-only filter on a customer gives
     * order_returned_goods_amount followed by ":", and a supplier gets the purchase-return string
     * instead.
     */
    private String getTotalMoneyRes() {
        return saleOrPurchaseOrder._1 || saleOrPurchaseOrder._2
                ? getString(R.string.Client_product_allMoney_comma) :
                returnOrder
                        ? (new StringBuilder().append(isSupplier
                        ? getString(R.string.order_returned_purchased_goods_amount) :
                        getString(R.string.order_returned_goods_amount)).append(":").toString())
                        : getString(R.string.Option_staff_Turnover_comma);
    }

    /**
     * 批量删除
     */
    private void batchDelete() {
        // Ignores rapid repeat taps and does nothing when no order is checked.
        if (AndroidUtil.isFastDoubleClick()) return;
        if (adapter.getShowCheckNum() == 0) {
            return;
        }
        // In the foreign app the user first chooses whether deleted orders are restored to the
        // customer's information; the choice is kept in restore because the delete request is only
        // built in onActivityResult, after DeleteCheckActivity confirms.
        if (AppTypeUtils.isForeign()) {
            String[] params = {getString(R.string.Ordet_returnBack), getString(R.string.Ordet_notReturnBack),
                    getString(R.string.Option_pay_cancel)};
            DialogByListUtils.showDialogByList(mContext, getString(R.string.Client_clientAleart),
                    String.format(ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_batchDeleteOrderTips), adapter.getShowCheckNum()),
                    Arrays.asList(params), new DialogListItemListenerImp() {
                        @Override
                        public void onClickListItem(int index, @NotNull String name, AlertDialog dialog) {
                            Intent i = new Intent(mContext, DeleteCheckActivity.class);
                            i.setAction("delete_order");
                            i.putExtra("BATCH", true);
                            i.putExtra("title", String.valueOf(adapter.getShowCheckNum()));
                            // Index 0 restores and index 1 does not, and both start the same
                            // confirmation; the third entry only dismisses the dialog.
                            switch (index) {
                                case 0:
                                    //还原到客户信息
                                    restore = 1;
                                    startActivityForResult(i, Request.DELETE_MULTI_FINANCE);
                                    break;
                                case 1:
                                    //不还原到客户信息
                                    restore = 0;
                                    startActivityForResult(i, Request.DELETE_MULTI_FINANCE);
                                    break;
                                default:
                                    if (dialog != null) dialog.dismiss();
                                    break;
                            }
                        }
                    });
        } else {
            // Other app types confirm directly, without the restore choice, so restore keeps its
            // current value.
            Intent i = new Intent(mContext, DeleteCheckActivity.class);
            i.putExtra("BATCH", true);
            i.putExtra("title", String.valueOf(adapter.getShowCheckNum()));
            i.setAction("delete_order");
            startActivityForResult(i, Request.DELETE_MULTI_FINANCE);
        }
    }

    /**
     * Builds the batch delete request in two layers: a JSON "filter" holding the drawer filter,
     * date params, select_all and the checked ids, plus plain restore, quantity and client_id
     * entries.
     */
    private void batchDeleteClick(int restore) {
        ParamsBuilder params = new ParamsBuilder();
        BaseDrawerAdapter baseDrawerAdapter = getAdapter(getCurrentKey());
        Map<String, Object> subParams = new HashMap<>();
        // Without a drawer adapter for the scene, subParams stays an empty map and only that empty
        // map is serialised as the filter.
        if (baseDrawerAdapter != null) {
            //设置服务器过滤
            Map<String, String> filterParams = DrawerDataHandle.appendParamsStr(getCurrentKey());
            dateRangeChooser.getReqParams(filterParams, "date_type");
            subParams.putAll(filterParams);
            // select_all is 1 while the adapter is in select-all mode and 0 otherwise, and the
            // checked id list is sent either way.
            subParams.put("select_all", (adapter.isAllSelect()) ? 1 : 0);
            subParams.put("ids", adapter.getCheckList());
        }
        Map<String, String> baseParams = new HashMap<>();
        baseParams.put("filter", GsonUtils.getInstance().beanToJson(subParams));
        baseParams.put("restore", String.valueOf(restore));
        // quantity is the checked count shown to the user, the same number shown in the
        // confirmation title.
        baseParams.put("quantity", String.valueOf(adapter.getShowCheckNum()));
        baseParams.put("client_id", String.valueOf(customerId));
        params.append(baseParams);
        mPresenter.batchOrderDelete(params);
    }

    /**
     * 销售明细跳转
     */
    private void toSummaryActivity() {
        Intent intent = new Intent(this, SummaryActivity.class);
        //设置服务器过滤
        Map<String, String> params = processDateParams(getCurrentParams());
        intent.putExtra("summary_sale_purchase_order", saleOrPurchaseOrder);
        intent.putExtra("from_order_list", false);
        //添加shop id
        params.put("shop_id", String.valueOf(shopId));
        //添加customer_id
        if (customerId != (-1)) {
            params.put("client_id", String.valueOf(customerId));
        }
        // The summary tells the two sides apart by order_type: 2 for suppliers and 1 for
        // customers.
        params.put("order_type", isSupplier ? "2" : "1");
        // The summary expects the date type under "type", so the value is moved: {"date_type":"3"}
        // becomes {"type":"3"}.
        String date_typed = params.get("date_type");
        params.remove("date_type");
        params.put("type", date_typed);
        String paramsStr = GsonUtils.getInstance().beanToJson(params);
        Logger.e("paramsStr:" + paramsStr);
        intent.putExtra("params", paramsStr);
        // For date type -1 the date title goes into a separate title_2 extra; otherwise it is
        // joined to the customer name with "·", as in "Name·<date title>".
        if (dateRangeChooser.getType() == -1) {
            intent.putExtra("title", customerName);
            intent.putExtra("title_2", dateRangeChooser.getDateTitle());
        } else {
            intent.putExtra("title", customerName + "·" + dateRangeChooser.getDateTitle());
        }
        startActivity(intent);
    }

    /**
     * The scene key selects which drawer filter set is used, supplier or client documents, and so
     * which params getCurrentParams and getAdapter see.
     */
    private String getCurrentKey() {
        return isSupplier ? SceneProtocol.SUPPLIER_DOCUMENT.getBiKey() : SceneProtocol.CLIENT_DOCUMENT.getBiKey();
    }

    /**
     * Recomputes returnOrder and saleOrPurchaseOrder from the last params before loading, so the
     * labels and detail button set in onLoad match the request; with no presenter nothing is
     * loaded.
     */
    public void fresh() {
        Map<String, String> cParams = getCurrentParams();
        Map<String, String> params = processDateParams(cParams);
        if (mPresenter != null) {
            returnOrder = MainHelper.onlyReturnOrder(getLastParams());
            saleOrPurchaseOrder = MainHelper.onlySaleOrPurchaseOrder(getLastParams());
            mPresenter.load(shopId, customerId, params);
        }
    }

    /**
     * Uses the same merged params as fresh, so the next page follows the same filter and date
     * range.
     */
    private void loadMore() {
        Map<String, String> cParams = getCurrentParams();
        Map<String, String> params = processDateParams(cParams);
        mPresenter.more(shopId, customerId, params);
    }

    /**
     * Adds the chooser's date parameters, keyed by "date_type", to the given params and returns
     * the map that getReqParams returns.
     */
    public Map<String, String> processDateParams(Map<String, String> cParams) {
        return dateRangeChooser.getReqParams(cParams, "date_type");
    }

    /**
     * The left icon toggles the drawer, the right icon closes the screen and the second right icon
     * opens the more menu.
     */
    private void initToolBar() {
        mDKToolbar.setRightSecondIconMoreResource();
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerStateChange();
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mDKToolbar.setRightSecondIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreOptions();
            }
        });
        // In the isEfolix environment the more menu is hidden for suppliers.
        if (DataManager.getInstance().getEnvironment().isEfolix()&&isSupplier){
            mDKToolbar.setRightSecondIconVisible(false);
        }else {
            mDKToolbar.setRightSecondIconVisible(true);
        }
    }

    private void moreOptions() {
        PopupMenu popupMenu = new PopupMenu(this, mDKToolbar.getMIvRightSecond());
        popupMenu.inflate(R.menu.customer_trade_history_item);
        // The isEfolix environment drops print and share, and suppliers lose batch edit, so a
        // supplier can never enter multi-select from this menu.
        if (DataManager.getInstance().getEnvironment().isEfolix()){
            popupMenu.getMenu().removeItem(R.id.action_print);
            popupMenu.getMenu().removeItem(R.id.action_share);
        }
        if (isSupplier) {
            popupMenu.getMenu().removeItem(R.id.action_batch);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_batch:
                        changeEditMode(true);
                        break;
                    case R.id.action_share:
                        share();
                        break;
                    case R.id.action_print:
                        print();
                        break;
                }
                // Returns false, so the click is not reported as consumed.
                return false;
            }
        });
        popupMenu.show();
    }

    /**
     * Edit mode hides the header totals and the date chooser, shows the bottom delete bar and
     * recolours the filter title. The drawer is disabled while editing so the filter cannot change
     * under a selection.
     */
    private void changeEditMode(boolean doEnable) {
        isMultiEditModeSearch = doEnable;
        changeFloatView(isMultiEditModeSearch);
        multiEditLayout.setVisibility(doEnable ? View.VISIBLE : View.GONE);
        bottomEditLayout.setVisibility(doEnable ? View.VISIBLE : View.GONE);
        headContainerLayout.setVisibility(doEnable ? View.GONE : View.VISIBLE);
        dateRangeChooser.setVisibility(doEnable ? View.GONE : View.VISIBLE);
        tvFilterTitle.setBackgroundColor(getResources().getColor(doEnable ? R.color.white_f5 : R.color.primary_pressed));
        tvFilterTitle.setTextColor(getResources().getColor(doEnable ? R.color.gray9b : R.color.white));
        adapter.notifyItemChanged(0);
        adapter.setMultiSelectMode(doEnable);
        adapter.notifyDataSetChanged();
        // Leaving edit mode clears the checkbox, the select-all flag and the count shown.
        if (!doEnable) {
            clearAdapterMultiSelect();
        }
        setDrawerEnable(!doEnable);
    }

    /**
     * On entry the current float visibility is recorded and the button hidden; on exit it is shown
     * again only if it was visible at entry. For example, visible → enter hides it → exit shows
     * it, while hidden at entry leaves it hidden both ways.
     */
    private void changeFloatView(boolean doEnable) {
        //多选的时候，记下当前的悬浮按钮状态，非多选状态还原
        if (doEnable) {
            floatShow = refreshContainer.getFloatShow();
        }

        if (floatShow) {
            if (doEnable) {
                refreshContainer.hideFloatView();
            } else {
                refreshContainer.showFloatView();
            }
        }
    }

    /**
     * Resets only the header checkbox, the select-all flag and the count; each order's own checked
     * flag is not touched here.
     */
    private void clearAdapterMultiSelect() {
        checkBox.setChecked(false);
        adapter.setAllSelect(false);
        updateSelectNum();
    }

    /**
     * Share and print differ only in the intent action; both send the current filter as JSON.
     */
    private void share() {
        if (AndroidUtil.isFastDoubleClick()) return;
        Intent intent = new Intent(this, PrintTemplateChooseActivity.class);
        intent.setAction("transaction.history.share");
        intent.putExtra("json", getJsonData().toString());
        startActivity(intent);
    }

    /**
     * 打印
     */
    private void print() {
        if (AndroidUtil.isFastDoubleClick()) return;
        Intent intent = new Intent(this, PrintTemplateChooseActivity.class);
        intent.setAction("transaction.history.print");
        intent.putExtra("json", getJsonData().toString());
        startActivity(intent);
    }

    /**
     * 获取json数据
     */
    private JsonObject getJsonData() {
        // Adds shop_id unless it is -1 and client_id unless it is -1, then each filter entry as a
        // string property; a filter key with the same name replaces the earlier property.
        JsonObject obj = new JsonObject();
        if (shopId != -1) {
            obj.addProperty("shop_id", shopId);
        }
        if (customerId != -1) {
            obj.addProperty("client_id", customerId);
        }
        Map<String, String> cParams = getCurrentParams();
        Map<String, String> params = processDateParams(cParams);
        for (Map.Entry<String, String> it : params.entrySet()) {
            obj.addProperty(it.getKey(), it.getValue());
        }
        return obj;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //删除订单
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            mPresenter.delete(select);
        }
        if (resultCode == Activity.RESULT_OK && requestCode == Request.DELETE_MULTI_FINANCE) {
            batchDeleteClick(restore);
        }
    }

    public void hideRefreshing() {
        refreshContainer.finishRefreshing();
    }

    public void hideLoadingMore() {
        refreshContainer.finishLoadmore();
    }

    /**
     * Stops both indicators, since the presenter's callback does not say which request ended.
     */
    @Override
    public void endPullToRefresh() {
        hideRefreshing();
        hideLoadingMore();
    }

    @Override
    public void onLoad(List<Order> orders, boolean isLast, String totalMoney, String paidTotal, String quantity,
                       int count) {
        title3.setText(getTotalMoneyRes());
        // Disables the more menu when the result is empty, so sharing, printing and batch edit
        // need at least one order.
        mDKToolbar.setRightSecondIconEnable(!orders.isEmpty());
        refreshContainer.setFloatNum(count);
        this.isLast = isLast;
        // Quantity is formatted with quantity precision, and the paid and total amounts with price
        // precision.
        value1.setText(PrecisionStrategyHelper.stringToString(quantity, BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        value2.setText(PrecisionStrategyHelper.stringToString(paidTotal, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        value3.setText(PrecisionStrategyHelper.stringToString(totalMoney, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        listNum = count;
        adapter.setTotalNum(listNum);
        if (this.orders != null) {
            this.orders.clear();
            // While select-all is on, new orders arrive already checked, so the selection survives
            // a refresh.
            if (adapter.isAllSelect()) {
                for (Order item : orders)
                    item.setChecked(true);
            }
            if (orders != null)
                this.orders.addAll(orders);
            adapter.setData(this.orders);
            adapter.resetShowShopId();
            adapter.notifyDataSetChanged();
        }
        tvFilterTitle.setText(getShowTitle());

        // The detail button shows only when there are rows and the filter is not return-only; for
        // a supplier with purchasing disabled it stays invisible.
        if (isSupplier) {
            if (DataManager.getInstance().getEnvironment().purchaseEnable()) {
                btDetail.setVisibility(!returnOrder && this.orders.size() > 0 ?
                        View.VISIBLE : View.INVISIBLE);
            } else {
                btDetail.setVisibility(View.INVISIBLE);
            }
        } else {
            btDetail.setVisibility(!returnOrder && this.orders.size() > 0 ?
                    View.VISIBLE : View.INVISIBLE);
        }

    }

    @Override
    public void onMore(List<Order> orders, boolean isLast) {
        this.isLast = isLast;
        Order order;
        for (int i = 0; i < orders.size(); i++) {
            order = orders.get(i);
            if (!this.orders.contains(order)) {
                this.orders.add(order);
            } else {
                int pos = this.orders.indexOf(order);
                this.orders.remove(pos);
                this.orders.add(pos, order);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void alert(String title) {
        new AlertDialog.Builder(this)
                .setMessage(title)
                .setPositiveButton(R.string.Option_QR_sure, null)
                .show();
    }

    /**
     * Reused for every long press and cleared at the start of each one.
     */
    ArrayList<LongClickData> longClickData = new ArrayList<LongClickData>();

    @Override
    public void onDataDelete(Order order) {
        // Removes the deleted order locally without reloading, so the totals and count stay as
        // last loaded.
        orders.remove(order);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBatchDeleteSuccess() {
        // After a batch delete the list is reloaded and edit mode is left, which also clears the
        // selection.
        refreshContainer.startRefresh();
        changeEditMode(false);
    }


    /**
     * Fires when the drawer filter from onCreate is ready and triggers the first load.
     */
    private DrawerBaseActivity.OnGetFilterListener onGetFilterListener = new DrawerBaseActivity.OnGetFilterListener() {
        @Override
        public void onSuccess() {
            refreshContainer.startRefresh();
        }
    };

    /**
     * A new time range or date range reloads from the first page.
     */
    @Override
    public void onTimeSelect(Calendar startTime, Calendar endTime) {
        refreshContainer.startRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onChange(int dateType, @Nullable Date start, @Nullable Date end) {
        refreshContainer.startRefresh();
    }

    @Override
    protected void onReceiveEvent(int code, @NonNull BaseEvent event) {
        super.onReceiveEvent(code, event);
        // A filter search event reloads the list only when it carries data; a null payload is
        // ignored.
        if (code == Event.EVENT_FILTER_SEARCH_REFRESH) {
            BaseMenuAdapter.FilterSearchBean bean = (BaseMenuAdapter.FilterSearchBean) event.getData();
            if (bean == null) {
                return;
            }

            refreshContainer.startRefresh();
        }
    }

    @Override
    public void onOrderClick(Order order, boolean isChecked) {
        // isChecked means a checkbox was toggled in multi-select, so only the count updates;
        // otherwise the order opens in the web view.
        if (isChecked) {
            updateSelectNum();
        } else {
            startActivityForResult(NWebActivity.viewOrder(mContext, order), Request.DATA_CHANGE);
        }
    }

    @Override
    public void onLongClick(View view, Order order, int flag) {
        longClickData.clear();
        // Deletion is offered only when flag is above -1 and the environment type is not 0; select
        // is saved before the dialog because the confirmation result arrives later.
        if (flag > -1) {//历史流水的flag > -1
            if (DataManager.getInstance().getEnvironment().getType() != 0) {
                this.select = order;
                longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
                longClickDialog.showDialog(view, longClickData, new OnLongClickDialogListener() {
                    @Override
                    public void onClick(@NotNull String event) {
                        Intent i = new Intent(TradeHistoryActivity.this, DeleteCheckActivity.class);
                        i.putExtra("title", TradeHistoryActivity.this.select.getNumber());
                        i.setAction("delete_order");
                        // The confirmation shows the order number as its title and returns with
                        // request code 0, which onActivityResult maps to a single delete.
                        startActivityForResult(i, 0);
                    }
                });
            }
        }
    }

    @SuppressLint("StringFormatMatches")
    private void updateSelectNum() {
        // Shows the checked count in the format_models text and keeps the header checkbox in step
        // with the select-all flag.
        tvSelectNum.setText(String.format(getString(R.string.format_models), adapter.getShowCheckNum()));
        checkBox.setChecked(adapter.isAllSelect());
    }

    public void pullToRefresh() {}
}
