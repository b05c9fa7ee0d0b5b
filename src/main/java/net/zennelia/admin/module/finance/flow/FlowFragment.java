/*
 * Shows the paged financial flow list with a header of totals and a date range chooser, and
 * supports single delete, printing and multi-select batch delete. User actions go into
 * PublishSubjects that the FlowContract view methods expose to FlowPresenter. The presenter
 * answers through render with one of three model types: a list page, a print result or a delete
 * result. Request filters are built from the drawer parameters of the bill-list scene plus the
 * chooser's date range. flowList is shared with the adapter, so render changes it in place and
 * then notifies the adapter.
 */
package net.zennelia.admin.module.finance.flow;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.App;
import net.zennelia.admin.R;
import net.zennelia.admin.core.ConstantKeyManager;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.analysis.FlowSummaryActivity;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.DrawerDataHandle;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.finance.BaseFinanceSubFragment;
import net.zennelia.admin.module.finance.contract.FlowContract;
import net.zennelia.admin.module.finance.flow.model.FlowDeleteModel;
import net.zennelia.admin.module.finance.flow.model.FlowListModel;
import net.zennelia.admin.module.finance.flow.model.FlowPrintModel;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.main.MainActivity;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.module.setting.PrinterActivity;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.Tuple2;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.PrintDialog;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.PrintResponse;

import org.jetbrains.annotations.NotNull;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.constant.Request;

/**
 * Serves as the presenter's view, as the row click listener for FlowAdapter, and as the listener
 * for date range changes.
 */
public class FlowFragment extends BaseFinanceSubFragment<FlowPresenter> implements FlowContract.FlowView, FlowAdapter.OnFinancialFlowClickListener,DateRangeChooseListener {
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.empty)
    TextView empty;
    @BindView(R.id.refresh_layout)
    RefreshContainer refreshLayout;
    @BindView(R.id.layout_select_bottom)
    FrameLayout bottomEditLayout;
    /**
     * These header views come from the separately inflated header layout through findViewById in
     * initHeader, not from BindView on the fragment layout.
     */
    TextView totalNum;
    TextView totalPrice;
    TextView btnDetail;
    DateRangeChooser dateRangeChooser;
    View header;
    View headContent;

    FlowAdapter adapter;
    TextView filterTitle;

    /**
     * Recomputed by checkHead at the start of every render; when true, the totals block stays
     * hidden.
     */
    private boolean headHide;

    @BindView(R.id.checkBox)
    protected CheckBox checkBox;
    @BindView(R.id.tv_select_num)
    TextView tvSelectNum;

    /**
     * True while multi-select edit mode is on.
     */
    private boolean isMultiEditModeSearch;
    private LongClickDialog longClickDialog;
    /**
     * Records whether the float view was visible when edit mode started, so it can be restored
     * when edit mode ends.
     */
    private boolean floatShow;

    //打印单据数量
    int listNum = 0;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs before initView, which may start a refresh that emits through PublishSubjects; a
        // PublishSubject only delivers to observers already subscribed when the item is emitted.
        mPresenter.binding();
        initView();
        longClickDialog = new LongClickDialog(mContext);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The header has to exist before onViewCreated, because initView passes it to
        // adapter.addHeader.
        initHeader(inflater, container);
        return view;
    }

    private void initHeader(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false because the adapter, not the container, places the header in the
        // list.
        header = inflater.inflate(R.layout.header_flow_list, container, false);
        dateRangeChooser = header.findViewById(R.id.date_chooser);
        totalNum = header.findViewById(R.id.total_num);
        totalPrice = header.findViewById(R.id.total_price);
        btnDetail = header.findViewById(R.id.btn_detail);
        headContent = header.findViewById(R.id.head_content);
        filterTitle = header.findViewById(R.id.tv_filter_title);
        dateRangeChooser.setViewType(4);
        dateRangeChooser.setOnDateRangeChooseListener(this);
    }

    @Override
    public void render(FlowContract.FlowModel model) {
        // headHide must be current before a first page sets the visibility of headContent below.
        checkHead();
        // Both spinners are stopped for every model type, so a print or delete result also ends
        // any refresh indicator.
        refreshLayout.finishRefreshing();
        refreshLayout.finishLoadmore();
        if (model instanceof FlowListModel) {
            FlowListModel listModel = (FlowListModel) model;
            // The list is left unchanged while a request is loading or after an error. The error
            // toast is skipped when the loading flags mark a first-page or next-page load.
            if (listModel.isLoading() || listModel.getLoadingError() != null) {
                if (!listModel.isLoadingFirstPage() && !listModel.isLoadingNextPage())
                    Toast.makeText(App.getContext(), listModel.getLoadingError().getMessage(), Toast.LENGTH_LONG).show();
                return;
            }

            empty.setVisibility(listModel.getData().isEmpty() ? View.VISIBLE : View.GONE);
            btnDetail.setVisibility(listModel.getData().isEmpty() ? View.INVISIBLE : View.VISIBLE);

            // Load-more stays enabled until the model reports the last page.
            refreshLayout.setEnableLoadmore(!listModel.isLastPage());
            // Page 1 means a fresh query, so the totals are reset and flowList is cleared; later
            // pages only append. For example, a page 1 of 20 rows replaces the list, and a page 2
            // of 20 rows makes it 40.
            if (listModel.getPageIndex() == 1) {
                // print() later offers this count to the user, so it reflects the most recent
                // first page.
                listNum = listModel.getTotalUnDeletePaymentNum();
                totalNum.setText(String.valueOf(listModel.getTotalQuantity()));
                refreshLayout.setFloatNum(listModel.getTotalQuantity());
                headContent.setVisibility(headHide ? View.GONE : View.VISIBLE);
                totalPrice.setText(PrecisionStrategyHelper.bigDecimalToString(listModel.getTotalPrice(), PrecisionAndStrategy.getPRICE()));

                flowList.clear();
                adapter.setTotalUnPaySize(listModel.getTotalUnDeletePaymentNum());
            }
            // With select-all on, rows from newly loaded pages arrive checked, so the selection
            // also covers rows loaded after the user pressed select all.
            if (adapter.isAllSelect()) {
                for (FinancialFlow flow : listModel.getData()) {
                    flow.setChecked(true);
                }
            }
            flowList.addAll(listModel.getData());
            adapter.notifyDataSetChanged();

            if (listModel.getData().isEmpty()) {
                btnDetail.setOnClickListener(null);
            } else {
                btnDetail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Casts the host to MainActivity, so this only works while the fragment
                        // sits in that activity.
                        String showTitle = ((MainActivity) getActivity()).getShowTitle();
                        Intent intent = new Intent(getContext(), FlowSummaryActivity.class);
                        Map<String, String> params = getFilterParams();
                        intent.putExtra("params", SimpleGson.getInstance().toJson(params));
                        // For chooser type -1 the date title goes in its own extra. Otherwise it
                        // is joined to the screen title, so "A" and "B" become "A·B".
                        if (dateRangeChooser.getType() == -1) {
                            intent.putExtra("title", showTitle);
                            intent.putExtra("title_2", dateRangeChooser.getDateTitle());
                        } else {
                            intent.putExtra("title", showTitle + "·" + dateRangeChooser.getDateTitle());
                        }
                        startActivity(intent);
                    }
                });
            }

        } else if (model instanceof FlowPrintModel) {
            final FlowPrintModel printModel = (FlowPrintModel) model;

            // Print states follow the same pattern as delete: show progress while loading, or hide
            // it and toast the error.
            if (printModel.isLoading() || printModel.getLoadingError() != null) {
                if (printModel.isLoading()) {
                    showProgress(false);
                } else {
                    hideProgress();
                    Toast.makeText(getContext(), printModel.getLoadingError().getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            hideProgress();
            PrintResponse.Result result = printModel.getResult();
            // A null result or zero remaining print times ends printing with a success toast. Any
            // other value opens a dialog offering the next batch.
            if (result == null || result.getNextPrintTimes() == 0) {
                Toast.makeText(getContext(), R.string.Client_print_printSuccess, Toast.LENGTH_SHORT).show();
                return;
            }
            new PrintDialog(getContext(), result.getNextPrintTimes(), result.getTime(), new PrintDialog.OnPrintNextListener() {
                @Override
                public void onNext(int printSize) {
                    // Sends the same printer sn with the chosen batch size back through
                    // printListObservable, so another print request starts from the same stream.
                    printListObservable.onNext(new Tuple2<String, Integer>(printModel.getSn(), printSize));
                }
            }).show();
        } else {
            // Any model that is neither a list nor a print model is cast to FlowDeleteModel, so a
            // new model type would throw ClassCastException here.
            final FlowDeleteModel deleteModel = (FlowDeleteModel) model;

            if (deleteModel.isLoading() || deleteModel.getLoadingError() != null) {
                if (deleteModel.isLoading()) {
                    showProgress(false);
                } else {
                    hideProgress();
                    Toast.makeText(getContext(), deleteModel.getLoadingError().getMessage(), Toast.LENGTH_SHORT).show();
                }
                return;
            }
            hideProgress();
            adapter.notifyDataSetChanged();
            // Setting show to 0 on the long-clicked row makes onFinancialFlowClick stop opening
            // its detail screen.
            clickFlow.setShow(0);
            adapter.notifyDataSetChanged();
        }
    }

    private void checkHead() {
        headHide = false;
        if (getCurrentAdapter() != null && DataManager.getInstance().isPluginEnable(227)) { //vip 开头封装
            // When the plugin check passes, the drawer's last parameters decide whether the totals
            // header is hidden.
            headHide = MainHelper.flowVipUnSelected(getCurrentAdapter().getLastParams());
        }
    }

    public void initView() {
        refreshLayout.initFloatView();
        // The adapter receives flowList itself, so render changes the adapter's data directly.
        adapter = new FlowAdapter(getContext(), flowList, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new LineDivider(getContext(), LinearLayoutManager.VERTICAL));
        adapter.addHeader(header);
        refreshLayout.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        refreshLayout.setTargetView(recyclerView);
        // Pull-to-refresh and load-more only emit into their subjects; the presenter decides which
        // request to make.
        refreshLayout.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pullToRefreshObservable.onNext(true);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadingNextPageObservable.onNext(true);
            }
        });
        mPresenter.subEvent();
        BaseDrawerAdapter drawerAdapter = getCurrentAdapter();
        // A refresh starts here only when the drawer already has saved filter parameters.
        if (drawerAdapter != null && drawerAdapter.getLastParams() != null) {
            refreshLayout.startRefresh();//切换界面且map不为空时刷新界面
            filterTitle.setText(drawerAdapter.getTitle());
        }

        checkBox.setOnClickListener(view -> {
            // Select all does nothing on an empty list; otherwise it flips the adapter flag and
            // updates the count and checkbox.
            if(flowList.size() == 0)return;
            adapter.setAllSelect(!adapter.isAllSelect());
            updateSelectNum();
        });
    }

    /**
     * Looks up the drawer adapter for the BILL_LIST scene; the cast assumes a MainActivity host.
     */
    private BaseDrawerAdapter getCurrentAdapter() {
        return ((MainActivity) getActivity()).getAdapter(SceneProtocol.BILL_LIST.getBiKey());
    }

    @Override
    public void onFilterChange() {
        // Returns early when detached, because getCurrentAdapter casts getActivity().
        if (getActivity() == null) return;
        BaseDrawerAdapter drawerAdapter = getCurrentAdapter();
        if (drawerAdapter != null && drawerAdapter.getLastParams() != null) {
            refreshLayout.startRefresh();//切换界面且map不为空时刷新界面
            filterTitle.setText(drawerAdapter.getTitle());
        }
    }

    @Override
    public void onBatchDeleteSuccess() {
        // Reloads with the current filters, then posts EVENT_BATCH_DELETE_SUCCESS on the default
        // RxBus for any subscribers.
        onFilterChange();
        RxBus.getDefault().post(new BaseEvent<>(Event.EVENT_BATCH_DELETE_SUCCESS));
    }

    @Override
    public Map<String, String> getFilterParams() {
        // Copies the drawer parameters into a new HashMap before the chooser adds the date range.
        return processDateParams(new HashMap<>(DrawerDataHandle.appendParamsStr(SceneProtocol.BILL_LIST.getBiKey())));
    }

    private Map<String, String> processDateParams(Map<String, String> params) {
        // Returns the map that the chooser builds from params and its current date range.
        return dateRangeChooser.getReqParams(params);
    }

    /**
     * These subjects are hot streams: they hold no history, and emissions with no subscriber are
     * dropped.
     */
    PublishSubject<Boolean> pullToRefreshObservable = PublishSubject.create();
    PublishSubject<Boolean> loadingNextPageObservable = PublishSubject.create();

    PublishSubject<Long> deleteObservable = PublishSubject.create();
    PublishSubject<Tuple2<String, Integer>> printListObservable = PublishSubject.create();

    @Override
    public Observable<Boolean> loadingFirstPage() {
        // Emits a single true, unlike the other streams, which emit on each user action.
        return Observable.just(true);
    }

    @Override
    public Observable<Boolean> pullToRefresh() {
        return pullToRefreshObservable;
    }

    @Override
    public Observable<Boolean> loadingNextPage() {
        return loadingNextPageObservable;
    }

    @Override
    public Observable<Long> deleteFlow() {
        return deleteObservable;
    }

    @Override
    public Observable<Tuple2<String, Integer>> printList() {
        return printListObservable;
    }

    /**
     * The row last long-clicked. onActivityResult reads its id after delete confirmation, and
     * render resets its show flag after the delete.
     */
    FinancialFlow clickFlow;

    ArrayList<LongClickData> longClickData = new ArrayList<>();

    /**
     * Owned by the fragment but shared by reference with the adapter; clear and addAll in render
     * act on the adapter's data.
     */
    private List<FinancialFlow> flowList = new ArrayList<>();

    @Override
    public void onFinancialFlowLongClick(View clickView, final FinancialFlow flow, int position) {

        // Stored before the dialog opens, because the delete id is read later in onActivityResult.
        clickFlow = flow;
        // Rebuilt on each long click with one delete entry; onClick does not check the key.
        longClickData.clear();
        longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
        longClickDialog.showDialog(clickView, longClickData, new OnLongClickDialogListener() {
            @Override
            public void onClick( @NotNull String key) {
                Intent intent = new Intent(getContext(), DeleteCheckActivity.class);
                intent.putExtra("title", flow.getNumber());
                intent.setAction("delete_flow");
                // The confirmation result returns under DELETE_FLOW and is handled in
                // onActivityResult.
                startActivityForResult(intent, Request.DELETE_FLOW);
            }
        });
    }

    @Override
    public void onFinancialFlowClick(FinancialFlow flow, boolean isChecked) {
        // A true isChecked is a selection change in multi-select mode. Otherwise a tap opens the
        // detail screen, unless show is 0.
        if (isChecked) {
            updateSelectNum();
        } else if(flow.getShow() != 0){
            Intent intent = new Intent(getContext(), FlowDetailActivity.class);
            intent.putExtra("DOC_ID", flow.getId());
            intent.putExtra("DOC_NUMBER", flow.getNumber());
            // Returning RESULT_OK for UPDATE triggers a refresh in onActivityResult.
            startActivityForResult(intent, Request.UPDATE);
        }
    }

    @SuppressLint("StringFormatMatches")
    @Override
    public void print() {
        if (getActivity() == null) return;
        // listNum comes from the most recent first page. Zero or less shows a no-data dialog
        // instead of the print prompt.
        if (listNum > 0) {
            new AlertDialog.Builder(getActivity())
                    .setTitle(String.format(getString(R.string.format_print_order_record), listNum))
                    .setNegativeButton(getString(R.string.Cancel), null).
                    setPositiveButton(R.string.Option_nowPrint, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(getContext(), PrinterActivity.class);
                            // The chosen printer returns as the printer_sn extra under PRINTER_SN.
                            startActivityForResult(intent, Request.PRINTER_SN);
                        }
                    }).show();
        } else {
            new AlertDialog.Builder(getActivity()).setTitle(R.string.System_noPrintData).
                    setPositiveButton(R.string.Confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).show();
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == Request.UPDATE) {
            refreshLayout.startRefresh();
        } else if (resultCode == Activity.RESULT_OK && requestCode == Request.PRINTER_SN) {
            if (data == null) {
                // The first print request always uses size 0, with a null sn when no data came
                // back; later batches use the size from PrintDialog.
                printListObservable.onNext(new Tuple2<String, Integer>(null, 0));
            } else {
                printListObservable.onNext(new Tuple2<String, Integer>(data.getStringExtra("printer_sn"), 0));
            }
        } else if (resultCode == Activity.RESULT_OK && requestCode == Request.DELETE_FLOW) {
            // Depends on clickFlow, which was set by the long click that opened the confirmation.
            long id = clickFlow.getId();
            deleteObservable.onNext(id);
        }
    }

    @Override
    public void onChange(int xiaoshou, Date startc, Date endc) {
        // A date range change reloads through the same stream as pull-to-refresh.
        pullToRefreshObservable.onNext(true);
    }

    @Override
    public int getResultSize() {
        // Returns 0 before initView has created the adapter.
        return adapter != null ? adapter.getFlowList().size() : 0;
    }

    @Override
    public void search() {
        Intent intent = new Intent(getActivity(),SearchActivity.class);
        intent.setAction("flow.search");
        // Filter parameters and title are attached only when the host is a DrawerBaseActivity;
        // otherwise the search starts without them.
        if (getContext() instanceof DrawerBaseActivity) {
            DrawerBaseActivity context = (DrawerBaseActivity) getContext();
            intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(context.getCurrentParams()));
            intent.putExtra("search_filter_title", context.getShowTitle());
        }
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_flow;
    }

    @Override
    public void declaration() {

    }

    @NotNull
    @Override
    public String title() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.Nav_turnoverTitle);
    }

    @Override
    public void changeEditMode(boolean editMode) {
        this.isMultiEditModeSearch = editMode;
        bottomEditLayout.setVisibility(isMultiEditModeSearch ? View.VISIBLE : View.GONE);
        changeFloatView(isMultiEditModeSearch);
        // The totals block is hidden while editing, and also outside edit mode when headHide is
        // true.
        headContent.setVisibility(isMultiEditModeSearch || headHide ? View.GONE : View.VISIBLE);
        dateRangeChooser.setVisibility(isMultiEditModeSearch ? View.GONE : View.VISIBLE);
        filterTitle.setBackgroundColor(getResources().getColor(isMultiEditModeSearch ? R.color.white_f5 : R.color.black_37));
        // Position 0 is the header, refreshed so its visibility changes take effect in the list.
        adapter.notifyItemChanged(0);
        adapter.setMultiSelectMode(editMode);
        adapter.notifyDataSetChanged();
        checkBox.setChecked(false);
        // Leaving edit mode clears select-all and resets the count text and checkbox.
        if (!isMultiEditModeSearch) clearAdapterMultiSelect();
    }

    private void changeFloatView(boolean isMultiEditModeSearch) {
        // The float state is captured only on entering edit mode. If the view was visible then, it
        // is hidden now and shown again on exit; if it was hidden, it is left alone both times.
        if (isMultiEditModeSearch) {
            floatShow = refreshLayout.getFloatShow();
        }
        if (floatShow) {
            if (isMultiEditModeSearch) {
                refreshLayout.hideFloatView();
            } else {
                refreshLayout.showFloatView();
            }
        }

    }

    private void clearAdapterMultiSelect() {
        adapter.setAllSelect(false);
        updateSelectNum();
    }

    @SuppressLint("StringFormatMatches")
    private void updateSelectNum() {
        // The count comes from the adapter's checked rows, and the checkbox mirrors the adapter's
        // select-all flag.
        tvSelectNum.setText(String.format(getString(R.string.format_models), adapter.getShowCheckNum()));
        checkBox.setChecked(adapter.isAllSelect());
    }

    @Override
    public int getMultiEditNum() {
        return adapter.getShowCheckNum();
    }

    @NotNull
    @Override
    public String getDeleteTip() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.format_flow_delete_tip);
    }

    @NotNull
    @Override
    public String getMCDeleteTip() {
        return ConstantKeyManager.INSTANCE.getKeyText(R.string.format_flow_delete_tip);
    }

    @Override
    public void batchDeleteClick(int num) {
        ParamsBuilder params = new ParamsBuilder();
        // The filter sent to the server combines drawer parameters, a select_all flag of "1" or
        // "0", and the checked ids.
        Map<String, String> requestParams = DrawerDataHandle.appendParamsStr(SceneProtocol.BILL_LIST.getBiKey());
        Map<String, Object> filter = new HashMap<>();
        Map<String, String> body = new HashMap<>();
        processDateParams(requestParams);
        filter.putAll(requestParams);
        filter.put("select_all", adapter.isAllSelect() ? "1" : "0");
        filter.put("ids", adapter.getCheckList());

        body.put("filter", GsonUtils.getInstance().beanToJson(filter));
        // The quantity is the adapter's checked count, sent alongside the filter.
        body.put("quantity", String.valueOf(adapter.getShowCheckNum()));//批量数量
        body.put("key", DataManager.getInstance().getUserKey());
        params.append(body);
        mPresenter.batchOrderDelete(params);
    }

    @NotNull
    @Override
    public String getDeleteMark() {
        // Matches the action set on the single-delete DeleteCheckActivity intent.
        return "delete_flow";
    }
}
