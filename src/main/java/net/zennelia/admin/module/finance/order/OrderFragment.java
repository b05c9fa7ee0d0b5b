/*
 * Shows a paged list of orders under a summary header, filtered by the drawer's document-list
 * params, the header's date range chooser and a sort spinner. onFilterChange joins these three
 * sources into a ParamsBuilder for the presenter. The presenter answers through onLoad, which
 * replaces the list and fills the header totals, or onMore, which merges in the next page;
 * endPullToRefresh and endPullUpToRefresh stop the refresh indicators. onCreateView builds the
 * header before onViewCreated wires it up. The orders list is shared with the adapter, and the
 * flags that onFilterChange derives from lastParams are read later by onLoad. Multi-select edit
 * mode reshapes the header and drives batch delete.
 */
package net.zennelia.admin.module.finance.order;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.wansir.lib.logger.Logger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.callback.OnRxBusCallback;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.event.OrderFilterChangeEvent;
import net.zennelia.admin.event.ReplenishmentOrderUpdate;
import net.zennelia.admin.module.analysis.SummaryActivity;
import net.zennelia.admin.module.declaration.GenerateDeclarationActivity;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.finance.BaseFinanceSubFragment;
import net.zennelia.admin.module.finance.order.transfer.TransferOrderSummaryActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.OnRcvScrollListener;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.OrderResponse;
import net.zennelia.lib.core.bean.PrintResponse;

import org.jetbrains.annotations.NotNull;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.constant.Request;

/**
 * 单据
 */
public class OrderFragment extends BaseFinanceSubFragment<OrderPresenter> implements OrderAdapter.OnOrderClickListener, OrderPresenter.OrderView, DateRangeChooseListener {


    @BindView(R.id.empty) TextView empty;
    @BindView(R.id.list) RecyclerView recyclerView;
    @BindView(R.id.swipe_layout) RefreshContainer mRefreshContainer;
    @BindView(R.id.checkBox) protected CheckBox checkBox;
    @BindView(R.id.layout_select_bottom) FrameLayout bottomEditLayout;
    @BindView(R.id.tv_select_num) TextView tvSelectNum;

    private TextView totalNumTextView;
    private OrderAdapter adapter;
    private View head;
    /**
     * Set by onFilterChange from the filter, a plugin check and edit mode; onLoad and
     * changeEditMode use it to hide the header totals.
     */
    private boolean headHide;
    private boolean buttonHide;
    private TextView vat;
    private TextView turnover;
    private boolean onlyReturnOrder;
    private View btnDetail;
    /**
     * Holds the last page flag from onLoad or onMore; onLoadMore stops asking for pages once it is
     * true.
     */
    private boolean isLast;
    private DateRangeChooser dateRangeChooser;
    private TextView filterTitle;
    private View headContent;

    /**
     * Server total count from onLoad, shown in the print confirmation title.
     */
    private int listNum = 0;
    private FrameLayout spinnerLayout;
    private Spinner mSpinner;
    /**
     * Sort keys set by spinnerChanged and appended to every filter and load-more request and to
     * the batch delete filter; an empty map means no sort keys are sent.
     */
    private HashMap<String, String> spinnerParams = new HashMap<>();
    /**
     * Pair from MainHelper read as _1 and _2 in onLoad to pick the total money label; also passed
     * to the summary screen.
     */
    private Tuple2<Boolean,Boolean> onlySaleOrPurchaseOrder;
    /**
     * Drawer selection as beans, kept for the MainHelper checks in onLoad and isShowBatch; null
     * until onFilterChange finds an adapter with params.
     */
    private Map<String, DrawerFilterSelectedBean> lastParams;
    /**
     * True while multi-select edit mode is on; onFilterChange folds it into headHide.
     */
    private boolean isMultiEditModeSearch;
    private LongClickDialog longClickDialog;
    ArrayList<LongClickData> longClickData = new ArrayList<>();
    /**
     * Order last long pressed; the delete confirmation result and deleteOrderSuccess both act on
     * it.
     */
    private Order clickOrder;
    /**
     * Remembers whether the float view was visible when edit mode started, so leaving edit mode
     * can restore it.
     */
    private boolean floatShow;

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is created before initViews so long presses on list rows can show it.
        longClickDialog = new LongClickDialog(mContext);
        // Relies on the header views from onCreateView, since dateRangeChooser, mSpinner and
        // btnDetail live in the header.
        initViews();

        // A filter change refreshes at once. A replenishment update refreshes one second later.
        // Kept until onDestroyView, with the fragment's other subscriptions.
        addDisposable(RxBus.getDefault().toObservable().subscribeWith(new OnRxBusCallback<Object>() {
            @Override
            public void onResponse(Object data) {
                if (data instanceof OrderFilterChangeEvent) {
                    if (mRefreshContainer != null) {
                        mRefreshContainer.startRefresh();
                    }
                } else if (data instanceof ReplenishmentOrderUpdate) {
                    mRefreshContainer.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mRefreshContainer != null) {
                                mRefreshContainer.startRefresh();
                            }
                        }
                    }, 1000);
                }
            }
        }).getDisposable());

        // First load of the list for the current drawer filter.
        onFilterChange();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Inflates the header here so its views exist before onViewCreated calls initViews and
        // adds it to the adapter.
        initHeader(inflater, container);
        return view;
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void pullUpToRefresh() {
    }

    /**
     * Reloads page one: reads the drawer selection, derives the header flags, then sends drawer,
     * date and sort params to the presenter's filter call.
     */
    private void onFilterChange() {
        // Returns without stopping the refresh indicator when the fragment has no activity.
        if(getActivity() == null ) return;

        BaseDrawerAdapter adapter = getCurrentAdapter();
        // Without an adapter or its last params there is nothing to request, so the indicators are
        // stopped instead.
        if(adapter != null && adapter.getLastParams() != null) {
             lastParams = adapter.getRealParams();

            // Header totals hide when MainHelper says so for this filter, when plugin 227 is on
            // and no VIP is selected, or when multi-select mode is on.
            headHide = MainHelper.checkHideOrderSummary(lastParams) || (DataManager.getInstance().isPluginEnable(227) && MainHelper.orderVipUnSelected(lastParams)) || isMultiEditModeSearch;

            buttonHide = !MainHelper.checkShowSummary(lastParams);
            onlyReturnOrder = MainHelper.onlyReturnOrder(lastParams);
            onlySaleOrPurchaseOrder = MainHelper.onlySaleOrPurchaseOrder(lastParams);

            // The date range and sort keys are added on top of the drawer string params.
            ParamsBuilder builder = processDateParams(getLastParams());
            builder.append(spinnerParams);
            mPresenter.filter(builder);
            Logger.d("OrderFilterAdapter onFilterChange");
            filterTitle.setText(adapter.getTitle());
        } else {
            endPullToRefresh();
        }
    }

    /**
     * String form of the drawer's document-list selection, used as the request params; lastParams
     * holds the same selection as beans for local checks.
     */
    public Map<String, String> getLastParams() {
        return DrawerDataHandle.appendParamsStr(SceneProtocol.DOCUMENT_LIST.getBiKey());
    }

    /**
     * Any date range change reloads; the type and dates are ignored because processDateParams
     * reads them from the chooser itself.
     */
    @Override
    public void onChange(int type, Date start, Date end) {
        onFilterChange();
    }

    /**
     * Copies the filter params into a new builder and lets the chooser add its own date keys.
     */
    private ParamsBuilder processDateParams(Map<String, String> filterParam) {
        ParamsBuilder builder = new ParamsBuilder();
        builder.append(filterParam);
        dateRangeChooser.getReqParams(builder);
        return builder;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    private void initViews() {
        mRefreshContainer.initFloatView();
        dateRangeChooser.setViewType(3);
        dateRangeChooser.setOnDateRangeChooseListener(this);
        setupListView();

        // Spinner labels come from getSpinnerList, whose positions match the cases in
        // spinnerChanged.
        ArrayAdapter arrayAdapter = new ArrayAdapter<>(getContext(), R.layout.tiem_spinner, R.id.text, getSpinnerList());

        mSpinner.setAdapter(arrayAdapter);
        // Converts 56dp into pixels for the drop-down offset; at a density of 3 this is 168
        // pixels.
        mSpinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, getResources().getDisplayMetrics()));
        mSpinner.setSelection(0);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The sort params are updated first, because startRefresh leads to onRefresh and
                // onFilterChange, which read them.
                spinnerChanged(position);
                mRefreshContainer.startRefresh();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Toggles select-all on the adapter and copies the new flag onto every loaded order; with
        // no orders loaded, nothing changes.
        checkBox.setOnClickListener(view -> {
            if(orders.size() == 0) return;
            adapter.setAllSelect(!adapter.isAllSelect());
            for (Order order : orders) {
                order.setChecked(adapter.isAllSelect());
            }
            adapter.notifyDataSetChanged();
            updateSelectNum();
        });
    }

    /**
     * Inflates the summary header against the container for its layout params without attaching
     * it; setupListView later adds it as the adapter's header.
     */
    private void initHeader(LayoutInflater inflater, ViewGroup container) {
        head = inflater.inflate(R.layout.layout_order_summary, container, false);
        filterTitle = (TextView) head.findViewById(R.id.tv_filter_title);
        dateRangeChooser = (DateRangeChooser) head.findViewById(R.id.date_chooser);
        headContent = head.findViewById(R.id.head_content);
        clientVipTotalLayout = (LinearLayout) head.findViewById(R.id.layout_client_vip_total);

        totalNumTextView = (TextView) head.findViewById(R.id.total_num);
        vat = (TextView) head.findViewById(R.id.tv_vat);
        turnover = (TextView) head.findViewById(R.id.tv_turnover);
        btnDetail = head.findViewById(R.id.btn_detail);
        mSpinner = (Spinner) head.findViewById(R.id.spinner);
        spinnerLayout = (FrameLayout) head.findViewById(R.id.spinner_layout);

        tvTotalMoney = (TextView) head.findViewById(R.id.tv_total_money);
    }

    /**
     * Maps a spinner position to sort params: 1 and 2 sort by goods_quantity, 3 and 4 by
     * total_price, with isasc 0 for the first of each pair and 1 for the second. For example,
     * position 3 gives order=total_price and isasc=0. Position 0 and any other value leave the map
     * empty.
     */
    private void spinnerChanged(int selectedIndex) {
        spinnerParams.clear();
        switch (selectedIndex) {
            case 0:
                break;
            case 1:
                spinnerParams.put("order", "goods_quantity");
                spinnerParams.put("isasc", "0");
                break;
            case 2:
                spinnerParams.put("order", "goods_quantity");
                spinnerParams.put("isasc", "1");
                break;
            case 3:
                spinnerParams.put("order", "total_price");
                spinnerParams.put("isasc", "0");
                break;
            case 4:
                spinnerParams.put("order", "total_price");
                spinnerParams.put("isasc", "1");
                break;
        }

    }


    /**
     * The order of these labels must match the position cases in spinnerChanged.
     */
    private ArrayList<String> getSpinnerList() {
        ArrayList<String> strings = new ArrayList();
        strings.add(getString(R.string.Sort_tradeDefault));
        strings.add(getString(R.string.Sort_tradeNumMax));
        strings.add(getString(R.string.Sort_tradeNumMin));
        strings.add(getString(R.string.Sort_tradeMax));
        strings.add(getString(R.string.Sort_tradeMin));
        return strings;
    }

    private void setupListView() {
        btnDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the summary only while the button is actually visible; onLoad makes it
                // INVISIBLE when the summary is off or the list is empty.
                if(btnDetail.isShown()){
                    onHeadClick();
                }

            }
        });
        // This list is handed to the adapter here, and onLoad, onMore and deleteOrderSuccess
        // change it in place.
        orders = new ArrayList<>();
        adapter = new OrderAdapter(getContext(), orders, this);
        adapter.addHeader(head);

        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineDivider(getContext(), LinearLayoutManager.VERTICAL));
        recyclerView.addOnScrollListener(new OnRcvScrollListener() {
            @Override
            public void onBottom() {
            }
        });

        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        mRefreshContainer.setTargetView(recyclerView);
        // Pull-down reruns the full filter; pull-up asks for the next page with the same params,
        // but only while isLast is false.
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                Logger.v("onCheckedChanged4:refreshLayout:" + refreshlayout);
                onFilterChange();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                if (!isLast) {
                    ParamsBuilder builder = processDateParams(getLastParams());
                    builder.append(spinnerParams);
                    mPresenter.more(builder);
                } else {
                    endPullUpToRefresh();
                }
            }
        });
    }

    private List<Order> orders;

    /**
     * A nonzero next print count in the result opens PrintDialog, which reprints with the same
     * printer and filter for the chosen times; otherwise, or when res is null, a success toast is
     * shown.
     */
    @Override
    public void onPrintSuccess(final ParamsBuilder filter, final String printerSn, PrintResponse.Result res) {
        if (res != null && res.getNextPrintTimes() != 0) {
            new PrintDialog(getContext(), res.getNextPrintTimes(), res.getTime(), new PrintDialog.OnPrintNextListener() {
                @Override
                public void onNext(final int times) {
                    mPresenter.printList(printerSn, filter, times);
                }
            }).show();
        } else {
            toast(getString(R.string.Client_print_printSuccess));
        }
    }



    /**
     * Builds one client VIP total row: the label with a colon, then quantity and price formatted
     * with the quantity and price precision strategies.
     */
    private View generateClientView(OrderResponse.ClientVipTotal clientVipTotal) {
        View viewParent = View.inflate(mContext, R.layout.layout_client_vip_total, null);
        TextView tvName = viewParent.findViewById(R.id.tv_name);
        tvName.setText(clientVipTotal.getLabel() + ":");

        TextView tvNum = viewParent.findViewById(R.id.tv_num);
        tvNum.setText(PrecisionStrategyHelper.stringToString(clientVipTotal.getTotalQuantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));

        TextView tvPrice = viewParent.findViewById(R.id.tv_price);
        tvPrice.setText(PrecisionStrategyHelper.stringToString(clientVipTotal.getTotalPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));
        return viewParent;
    }

    private TextView tvTotalMoney;
    private LinearLayout clientVipTotalLayout;

    /**
     * Handles the answer to filter: fills the header totals, sets label and visibility flags,
     * rebuilds the VIP rows and replaces the list contents.
     */
    @Override
    public void onLoad(List<Order> list, boolean isLast, String totalPackNum, String totalVat1, String totalTurnover, int totalNum, List<OrderResponse.ClientVipTotal> total) {
        Logger.v("totalPackNum:" + totalPackNum);

        mRefreshContainer.setFloatNum(totalNum);

        totalNumTextView.setText(PrecisionStrategyHelper.stringToString(totalPackNum, BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        vat.setText(totalVat1);
        turnover.setText(PrecisionStrategyHelper.stringToString(totalTurnover, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE(), true));

        // Turnover is hidden only when the filter selects purchase or factory orders and the
        // environment has purchase disabled.
        if (lastParams != null && MainHelper.selectPurchaseOrFactoryOrder(lastParams)
                && !DataManager.getInstance().getEnvironment().purchaseEnable()) {
            turnover.setVisibility(View.GONE);
        } else {
            turnover.setVisibility(View.VISIBLE);
        }

        // INVISIBLE keeps the button's space. A null list counts as not empty here, so only
        // buttonHide hides the button in that case.
        btnDetail.setVisibility((buttonHide || (list != null && list.isEmpty())) ? View.INVISIBLE : View.VISIBLE);
        // Shows the turnover label only when the filter is not limited to return orders, sale
        // orders or purchase orders; otherwise it shows the total money label.
        tvTotalMoney.setText((!onlyReturnOrder && !onlySaleOrPurchaseOrder._1 && !onlySaleOrPurchaseOrder._2) ?
                R.string.Option_staff_Turnover_comma : R.string.Client_product_allMoney_comma);

        headContent.setVisibility(headHide ? View.GONE : View.VISIBLE);
        // Old VIP rows are cleared first so repeated loads do not stack duplicates.
        clientVipTotalLayout.removeAllViews();

        // Rows are added only for a non-empty total, with plugin 227 on and either plugin 135 or
        // 188 on.
        if (total != null && !total.isEmpty() && DataManager.getInstance().isPluginEnable(227)) {
            if (DataManager.getInstance().isPluginEnable(135) || DataManager.getInstance().isPluginEnable(188)) {
                for (OrderResponse.ClientVipTotal clientVipTotal : total) {
                    View child = generateClientView(clientVipTotal);
                    clientVipTotalLayout.addView(child);
                }
            }
        }

        this.listNum = totalNum;
        adapter.setTotalNum(totalNum);

        this.isLast = isLast;
        if (this.orders != null) {
            orders.clear();
            // While select-all is on, orders in the new page are pre-checked so the selection
            // still covers everything after a reload.
            if(adapter.isAllSelect() && list != null) {
                for (Order order : list) {
                    order.setChecked(true);
                }
            }
            if (list != null) {
                orders.addAll(list);
            }
            adapter.setData(orders);
            adapter.resetShowShopId();
            adapter.notifyDataSetChanged();

            empty.setVisibility(orders.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Merges a further page: each order takes the select-all flag. An order equal to one already
     * listed replaces it at the same index; others are appended. For example, [A, B] plus [B', C]
     * gives [A, B', C].
     */
    @Override
    public void onMore(List<Order> list, boolean isLast) {
        this.isLast = isLast;
        for (Order order : list) {
            order.setChecked(adapter.isAllSelect());
            if(!orders.contains(order)) {
                orders.add(order);
            } else {
                int index = orders.indexOf(order);
                orders.remove(index);
                orders.add(index,order);
            }

        }
        adapter.setData(orders);
        adapter.notifyDataSetChanged();
    }

    /**
     * Tells other subscribers that a batch delete succeeded, then reloads the list.
     */
    @Override
    public void onBatchDeleteSuccess() {
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_BATCH_DELETE_SUCCESS));
        onFilterChange();
    }

    /**
     * Transfer orders open the transfer summary with their direction and date range. Other orders
     * open SummaryActivity with the drawer and date params as JSON; the sort params are not
     * included.
     */
    public void onHeadClick() {
        BaseDrawerAdapter adapter =  getCurrentAdapter();
        if(adapter != null) {
            Map<String, DrawerFilterSelectedBean> realParams =
                    adapter.getRealParams();
            if(MainHelper.isTransferOrder(realParams)) {

                TransferOrderSummaryActivity.Companion.getInstance(
                        mContext,
                        MainHelper.isTransferOutOrder(realParams),
                        dateRangeChooser.getDateRangeData()
                );

                return;
            }
            Intent intent = new Intent(getContext(), SummaryActivity.class);

            ParamsBuilder builder = processDateParams(getLastParams());
            String paramsStr = GsonUtils.getInstance().beanToJson(builder.build());
            Logger.e("paramsStr:" + paramsStr);

            intent.putExtra("params", paramsStr);
            intent.putExtra("summary_sale_purchase_order", onlySaleOrPurchaseOrder);
            intent.putExtra("from_order_list", true);
            intent.putExtra("shop", adapter.getSubTitle());

            // When the chooser type is -1, the date title goes as a separate extra; otherwise it
            // is joined to the filter title with a middle dot.
            if (dateRangeChooser.getType() == -1) {
                intent.putExtra("title", adapter.getTitle());
                intent.putExtra("title_2", dateRangeChooser.getDateTitle());
            } else {
                intent.putExtra("title", adapter.getTitle() + "·" + dateRangeChooser.getDateTitle());
            }
            startActivity(intent);
        }
    }


    /**
     * Offers one delete entry; choosing it opens DeleteCheckActivity with the order number, and
     * the DELETE_ORDER result in onActivityResult performs the delete on clickOrder.
     */
    @Override
    public void onLongClick(View view, Order order, int position) {
        clickOrder = order;
        longClickData.clear();
        longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));

        longClickDialog.showDialog(view, longClickData, new OnLongClickDialogListener() {
            @Override
            public void onClick(@NotNull String tag) {
                Intent intent = new Intent(getContext(), DeleteCheckActivity.class);
                intent.putExtra("title", order.getNumber());
                intent.setAction("delete_order");
                startActivityForResult(intent, Request.DELETE_ORDER);
            }
        });
    }

    /**
     * In select mode a tap only updates the selected count; otherwise it opens the order page, and
     * a DATA_CHANGE result refreshes the list.
     */
    @Override
    public void onOrderClick(Order order, boolean isSelect) {
        if(isSelect){
            updateSelectNum();
        }else{
            startActivityForResult(NWebActivity.viewOrder(getContext(), order), Request.DATA_CHANGE);
        }
    }

    /**
     * Writes the adapter's checked count into the bottom bar and syncs the header checkbox with
     * the select-all flag.
     */
    @SuppressLint("StringFormatMatches")
    private void updateSelectNum() {
        tvSelectNum.setText(String.format(getString(R.string.format_models), adapter.getShowCheckNum()));
        checkBox.setChecked(adapter.isAllSelect());
    }


    /**
     * Only RESULT_OK results act. A printer result without data prints with a null printer serial,
     * and every print starts with times 0.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case Request.DATA_CHANGE:
                    mRefreshContainer.startRefresh();
                    break;
                case Request.PRINTER_SN: {
                    if (data == null) {
                        ParamsBuilder builder = processDateParams(getLastParams());
                        mPresenter.printList(null, builder, 0);
                    } else {
                        mPresenter.printList(data.getStringExtra("printer_sn"), processDateParams(getLastParams()), 0);
                    }
                    break;
                }
                case Request.DELETE_ORDER:
                    // clickOrder was set by the long press that opened the confirmation.
                    mPresenter.delete(clickOrder.getId());
                    break;
            }
        }
    }

    /**
     * Removes the deleted order from the shared list and redraws without a new request.
     */
    @Override
    public void deleteOrderSuccess() {
        orders.remove(clickOrder);
        adapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation with listNum in the title; confirming opens PrinterActivity, whose
     * PRINTER_SN result starts the print.
     */
    @SuppressLint("StringFormatMatches")
    @Override
    public void print() {
        if (getActivity() == null) return;

        new AlertDialog.Builder(getActivity())
                .setTitle(String.format(getString(R.string.print_tip), listNum))
                .setNegativeButton(R.string.Option_pay_cancel, null)
                .setPositiveButton(R.string.Option_nowPrint, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), PrinterActivity.class);
                        startActivityForResult(intent, Request.PRINTER_SN);
                    }
                }).show();
    }

    /**
     * Stops both indicators, since either one may be running when a filter request ends or cannot
     * start.
     */
    @Override
    public void endPullToRefresh() {
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadMore();
    }

    @Override
    public void endPullUpToRefresh() {
        mRefreshContainer.finishLoadMore();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns 0 before setupListView has created the adapter.
     */
    @Override
    public int getResultSize() {
        return adapter != null ? adapter.getOrders().size() : 0;
    }

    /**
     * When hosted by a DrawerBaseActivity, passes its current filter as JSON and its title so the
     * search starts from the same selection.
     */
    @Override
    public void search() {
        Intent intent = new Intent(getActivity(), SearchActivity.class);
        intent.setAction("order.search");

        if (getContext() instanceof DrawerBaseActivity) {
            DrawerBaseActivity hasDrawActivity = (DrawerBaseActivity) getContext();
            intent.putExtra("search_filter_params",
                    GsonUtils.getInstance().beanToJson(hasDrawActivity.getCurrentParams())
            );
            intent.putExtra("search_filter_title", hasDrawActivity.getShowTitle());
        }

        startActivity(intent);
    }

    /**
     * Sends the drawer and date params as JSON, without sort params, and a title joining the
     * filter title and date title with a middle dot.
     */
    @Override
    public void declaration() {
        BaseDrawerAdapter adapter =  getCurrentAdapter();
        if(adapter != null) {
            Intent intent = new Intent(mContext, GenerateDeclarationActivity.class);

            ParamsBuilder builder = processDateParams(getLastParams());
            intent.putExtra("params", GsonUtils.getInstance().beanToJson(builder.build()));

            intent.putExtra("title", adapter.getTitle() + "·" + dateRangeChooser.getDateTitle());
            startActivity(intent);
        }
    }

    /**
     * Casts the host to MainActivity to get the document-list drawer adapter; onFilterChange
     * checks for a null activity before calling it.
     */
    private BaseDrawerAdapter getCurrentAdapter() {
        return ((MainActivity) getActivity()).getAdapter(SceneProtocol.DOCUMENT_LIST.getBiKey());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    @NotNull
    @Override
    public String title() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_bills);
    }

    /**
     * Switches multi-select mode: shows the bottom bar, hides the date chooser, spinner, VIP rows
     * and header totals, and recolors the filter title.
     */
    @Override
    public void changeEditMode(boolean isMultiEditModeSearch) {
        this.isMultiEditModeSearch = isMultiEditModeSearch;
        changeFloatView(this.isMultiEditModeSearch);
        bottomEditLayout.setVisibility(isMultiEditModeSearch ? View.VISIBLE : View.GONE);
        // Header totals stay hidden after edit mode ends if headHide is set.
        headContent.setVisibility(isMultiEditModeSearch || headHide ? View.GONE : View.VISIBLE);
        dateRangeChooser.setVisibility(isMultiEditModeSearch ? View.GONE : View.VISIBLE);
        spinnerLayout.setVisibility(isMultiEditModeSearch ? View.GONE : View.VISIBLE);
        clientVipTotalLayout.setVisibility(isMultiEditModeSearch ? View.GONE : View.VISIBLE);
        filterTitle.setBackgroundColor(getResources().getColor(isMultiEditModeSearch?R.color.white_f5: R.color.black_37));
        // Redraws the header at position 0, then switches the adapter mode and redraws every row.
        adapter.notifyItemChanged(0);
        adapter.setMultiSelectMode(isMultiEditModeSearch);
        adapter.notifyDataSetChanged();
        // Leaving edit mode clears select-all and resets the count and checkbox.
        if(!isMultiEditModeSearch) {
            clearAdapterMultiSelect();
        }
    }

    /**
     * Records the float view's visibility on entering edit mode, then hides it on entering and
     * shows it on leaving, but only if it was shown. If it was hidden at entry, it is left alone
     * both ways.
     */
    private void changeFloatView(boolean isMultiEditModeSearch) {
        if(isMultiEditModeSearch) {
            floatShow = mRefreshContainer.getFloatShow();
        }
        if(floatShow) {
            if (isMultiEditModeSearch) {
                mRefreshContainer.hideFloatView();
            } else {
                mRefreshContainer.showFloatView();
            }
        }
    }

    /**
     * Unchecks the header box, turns off the adapter's select-all flag and refreshes the count
     * text.
     */
    private void clearAdapterMultiSelect() {
        checkBox.setChecked(false);
        adapter.setAllSelect(false);
        updateSelectNum();
    }

    @Override
    public int getMultiEditNum() {
        return adapter.getShowCheckNum();
    }

    @NotNull
    @Override
    public String getDeleteTip() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.format_order_delete_tip);
    }

    @NotNull
    @Override
    public String getMCDeleteTip() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Order_batchDeleteOrderTips);
    }

    /**
     * Builds the batch delete request: a filter JSON of drawer, date and sort params plus
     * select_all as 1 or 0 and the checked ids, a restore flag from restocked, and the shown
     * checked count. Without a drawer adapter the filter map stays empty.
     */
    @Override
    public void batchDeleteClick(int restocked) {
        ParamsBuilder builder = new ParamsBuilder();

        BaseDrawerAdapter adapter =  getCurrentAdapter();
        Map<String, Object> realFilters = new HashMap<>();
        if(adapter != null) {
            Map<String, String> params = DrawerDataHandle.appendParamsStr(SceneProtocol.DOCUMENT_LIST.getBiKey());
            // Here the chooser writes its date keys straight into the params map instead of a
            // builder.
            dateRangeChooser.getReqParams(params);
            realFilters.putAll(params);
            realFilters.putAll(spinnerParams);
            realFilters.put("select_all", this.adapter.isAllSelect()? 1 : 0);
            realFilters.put("ids", this.adapter.getCheckList());
        }

        Map<String, String> params = new HashMap<>();
        params.put("filter", GsonUtils.getInstance().beanToJson(realFilters));
        params.put("restore", String.valueOf(restocked));
        params.put("quantity", String.valueOf(this.adapter.getShowCheckNum()));

        builder.append(params);
        mPresenter.batchOrderDelete(builder);
    }

    /**
     * Batch actions are off when the filter selects inventory orders; before the first filter,
     * lastParams is null and the base class decides.
     */
    @Override
    public boolean isShowBatch() {
        if(lastParams != null && MainHelper.selectInventoryOrder(lastParams)) {
            return false;
        }
        return super.isShowBatch();
    }

    /**
     * Matches the action set on the DeleteCheckActivity intent in onLongClick.
     */
    @NotNull
    @Override
    public String getDeleteMark() {
        return "delete_order";
    }
}
