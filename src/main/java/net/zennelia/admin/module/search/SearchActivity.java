/*
 * Runs a paged search screen whose behaviour depends on a strategy that SearchFactory picks from
 * the intent action. Keyword edits, the keyboard search key, retry, the filter box, the mode
 * toggle and load-more all set or advance the strategy's page and call onSearchClick. That method
 * builds the request map and passes it, with the presenter, to the strategy. Results come back
 * through searchResult, where the strategy fills the shared data list and adapter. Long-press
 * actions change goods flags in place or open a delete confirmation screen; an OK result removes
 * the item locally, then asks the presenter to delete it on the server.
 */
package net.zennelia.admin.module.search;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.wansir.lib.logger.Logger;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import net.zennelia.admin.R;
import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.dialog.IOnItemLongClickListener;
import net.zennelia.admin.dialog.LongClickData;
import net.zennelia.admin.dialog.LongClickDialog;
import net.zennelia.admin.dialog.OnLongClickDialogListener;
import net.zennelia.admin.module.main.MainHelper;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.TotalTitleData;
import net.zennelia.admin.module.security.DeleteCheckActivity;
import net.zennelia.admin.util.GsonUtils;
import com.solriro.zennelia.common.utils.SystemUtils;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.SmoothCheckBox;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.FinancialFlow;
import net.zennelia.lib.core.bean.GoodsBean;
import net.zennelia.lib.core.bean.ISearch;
import net.zennelia.lib.core.bean.Order;
import net.zennelia.lib.core.bean.Response;

import org.jetbrains.annotations.NotNull;
import net.zennelia.admin.util.rxBus.Event;
import net.zennelia.admin.constant.Request;

/**
 * Acts as the presenter's view, as the adapter's click and long-click listener and as the keyboard
 * action listener. Search requests go to the strategy, while delete, disable, shelf and recommend
 * calls go straight to the presenter.
 */
public class SearchActivity extends MvpBaseActivity<SearchPresenter>
        implements TextView.OnEditorActionListener, IOnItemLongClickListener<ISearch>, SearchAdapter.OnItemClickListener,SearchPresenter.SearchView {

    @BindView(R.id.list)
    RecyclerView list;

    @BindView(R.id.et_search)
    EditText etSearch;

    @BindView(R.id.refresh_container)
    RefreshContainer mRefreshContainer;

    @BindView(R.id.empty_tv)
    TextView tvEmpty;

    @BindView(R.id.empty_view_content)
    LinearLayout emptyView;

    @BindView(R.id.btn_retry)
    Button btRetry;

    @BindView(R.id.tv_search_mode)
    TextView tvSearchMode;

    @BindView(R.id.ll_reservation_tip)
    LinearLayout llReservationTip;

    @BindView(R.id.tv_left)
    TextView mTvLeft;

    @BindView(R.id.tv_center)
    TextView mTvCenter;

    @BindView(R.id.tv_right)
    TextView mTvRight;

    @BindView(R.id.cb_filter)
    SmoothCheckBox cbFilter;

    @BindView(R.id.tv_filter_desc)
    TextView tvFilterDesc;

    @BindView(R.id.filter_layout)
    RelativeLayout filterLayout;

    @BindView(R.id.filter_cb_layout)
    LinearLayout filterCbLayout;

    private SearchAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so the strategy's fills and the removals in
     * onActivityResult show up only after a notify call on the adapter.
     */
    private List<ISearch> data;
    /**
     * Null when the factory knows no strategy for the action; onCreate then returns before any
     * listener or adapter is set up.
     */
    private ISearchFunC mISearchFunC;
    private String action;
    /**
     * Stays -1 when the intent has no customer_id extra; it is passed to the strategy before every
     * search.
     */
    private long customerId;
    private boolean isSupplier;
    /**
     * Holds the item last long-pressed; onActivityResult removes and deletes this item, so it must
     * still be the one whose delete screen was opened.
     */
    private ISearch clickIsearch;
    /**
     * Flipped by the mode button and sent as "disable" 1 or 0, but only for GoodsISearch.
     */
    private boolean disable = false;
    /** The page of the last result shown; load-more moves past it only once it has come. */
    private int loadedPage = 0;
    private LongClickDialog longClickDialog;
    /**
     * Comes from a sticky event; when set, each request carries a contains_finish value derived
     * from it.
     */
    private Map<String, String> mParams;

    private boolean isHistoryGoodSkuSearch = false;//是否是历史单商品搜索

    /**
     * Both come from intent extras; the filter row shows only with a non-empty title, and the
     * params are sent only when the remembered-filter flag is on and the map is not empty.
     */
    private String filterTitle = null;
    private Map<String, String> filterParams = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @SuppressLint("CheckResult")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        longClickDialog = new LongClickDialog(mContext);
        action = getIntent().getAction();
        mISearchFunC = new SearchFactory().getSearchFunC(action);
        // Nothing below runs without a strategy, which leaves the list with no adapter and the
        // search box with no listeners.
        if (mISearchFunC == null) return;

        initFilterParams();
        initFilterLayout();
        mISearchFunC.setAction(action);
        mISearchFunC.setParams(mParams);
        // Built from the same action string as the strategy; its texts are used only when the
        // strategy is a BaseGoodsManageISearch.
        TotalTitleData totalTitleData = GoodsManageFactory.create(action).getManagerTotleContent();
        mISearchFunC.setDispose(getSubscriptions());
        mISearchFunC.setHint(etSearch);
        customerId = getIntent().getLongExtra("customer_id", -1);
        isSupplier = getIntent().getBooleanExtra("is_supplier", false);
        etSearch.setOnEditorActionListener(this);
        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // A refresh always restarts from page 1, so the strategy can replace the list
                // rather than add to it.
                mISearchFunC.setPageIndex(1);
                onSearchClick();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // When the strategy reports the last page, the spinner is stopped at once and no
                // request is sent.
                if (mISearchFunC.getLast()) {
                    //全部已刷新,不进行操作
                    mRefreshContainer.finishLoadmore();
                } else {
                    // A page that failed to come is asked for again rather than skipped.
                    if (mISearchFunC.pageIndex() == loadedPage) mISearchFunC.nextIndex();
                    onSearchClick();
                }

            }
        });
        if (mISearchFunC instanceof BaseGoodsManageISearch) {
            llReservationTip.setVisibility(View.VISIBLE);
            mTvLeft.setText(totalTitleData.getTotalLeftText());
            mTvCenter.setText(totalTitleData.getTotalCenterText());
            mTvRight.setText(totalTitleData.getTotalRightText());
        }
        if (mISearchFunC instanceof HistoryGoodsISearch) {
            // Prices are hidden whenever the environment does not allow purchasing.
            boolean hide = !DataManager.getInstance().getEnvironment().purchaseEnable();
            ((HistoryGoodsISearch) mISearchFunC).isHidePrice(hide,this);
        }
        if (mISearchFunC instanceof GoodsISearch) {
            tvSearchMode.setVisibility(View.VISIBLE);
        }
        list.addItemDecoration(new LineDivider(this, LinearLayoutManager.VERTICAL));
        mRefreshContainer.setTargetView(list);
        // Debounced by 300 ms, so a burst of typing sends one search 300 ms after the last change.
        // Blank or whitespace-only text sends nothing, so clearing the box keeps the old results.
        RxTextView.afterTextChangeEvents(etSearch).debounce(300,TimeUnit.MILLISECONDS)
                .subscribe(event -> {
                    String s = event.editable().toString();
                    if (TextUtils.isEmpty(s) || TextUtils.isEmpty(s.trim())) {
                        return;
                    }
                    mISearchFunC.setPageIndex(1);
                    onSearchClick();
                });
        data = new ArrayList<>();
        adapter = new SearchAdapter(this, data, action, this, mISearchFunC);
        list.setAdapter(adapter);
        // Pull-down refresh is switched off here, after the listener that handles it has been set.
        mRefreshContainer.setEnableRefresh(false);
        // throttleFirst keeps only the first tap in each 500 ms window, so rapid taps send one
        // request.
        RxView.clicks(btRetry).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                mISearchFunC.setPageIndex(1);
                onSearchClick();
            }
        });
        RxView.clicks(tvSearchMode).throttleFirst(500,TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Each tap flips the flag and its label and reruns the search from page 1
                        // with the new "disable" value.
                        disable = !disable;
                        tvSearchMode.setText(disable ? R.string.search_able : R.string.Product_search_fintStopUse);
                        mISearchFunC.setPageIndex(1);
                        onSearchClick();
                    }
                });
        // Stays hidden until a result comes back empty or a search fails.
        emptyView.setVisibility(View.GONE);
    }

    private void initFilterLayout() {
        cbFilter.setEnableStroke(true);
        cbFilter.setBackgroundUnCheckedColor(getResources().getColor(R.color.grayEA));
        cbFilter.setMinScale(1f);
        cbFilter.setBackgroundCheckedColor(getResources().getColor(R.color.primaryBlue));
        showFilterLayout();
        // The box starts from the persisted flag, so the choice carries over between visits.
        cbFilter.setChecked(DataManager.getInstance().getRememberSearchFilter());

        filterCbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the stored flag rather than the box's own state; the change listener below
                // then saves the new value.
                cbFilter.setChecked(!DataManager.getInstance().getRememberSearchFilter());
            }
        });

        cbFilter.setOnCheckedChangeListener(new SmoothCheckBox.OnCheckedChangeListener() {
            @Override
            public void OnCheckChange(SmoothCheckBox checkBox, boolean isChecked) {
                // Saved before the rerun because getParams_2 reads the persisted flag, not the
                // box.
                DataManager.getInstance().setRememberSearchFilter(isChecked);
                if(etSearch == null) return;
                String keyWord = etSearch.getText().toString().trim();
                // With no keyword, toggling only saves the choice and sends no request.
                if(!TextUtils.isEmpty(keyWord)) {
                    mISearchFunC.setPageIndex(1);
                    onSearchClick();
                }
            }
        });
    }

    private void showFilterLayout() {
        // Posted to the UI thread so it can also be called through changeHistoryGoodMode.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Hidden when there is no title or while history single-item mode is on.
                if(TextUtils.isEmpty(filterTitle) || isHistoryGoodSkuSearch) {
                    filterLayout.setVisibility(View.GONE);
                    return;
                }

                filterLayout.setVisibility(View.VISIBLE);
                tvFilterDesc.setText(filterTitle);
            }
        });
    }


    private void initFilterParams() {
        String params = getIntent().getStringExtra("search_filter_params");
        if(!TextUtils.isEmpty(params)) {
            // Expects a JSON object of string keys to string values; a missing or empty extra
            // leaves filterParams null.
            filterParams = (Map<String, String>) GsonUtils.getInstance().jsonToBean(params, new TypeToken<HashMap<String,String>>(){}.getType());
        }
        filterTitle = getIntent().getStringExtra("search_filter_title");
    }


    @OnClick(R.id.iv_back)
    public void onBackClick() {
        onBackPressed();
    }


    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        Logger.e("onEditorAction actionId:" + actionId);
        // The search key restarts at page 1 and returns true, so the event is consumed; Done only
        // hides the keyboard and returns false, leaving default handling in place.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mISearchFunC.setPageIndex(1);
            onSearchClick();
            SystemUtils.hideKeyBoard(etSearch);
            return true;
        }
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            SystemUtils.hideKeyBoard(etSearch);
        }
        return false;
    }

    private void onSearchClick() {
        // A fresh map is built on every call, so the page, keyword and filter state are read at
        // the moment of the search.
        Map<String, String> params = getParams_2();
        if (mISearchFunC instanceof GoodsISearch) {
            // The mode flag goes only into goods searches; other strategies never see it.
            params.put("disable",disable ? "1" : "0");
        }
        mISearchFunC.setCustomerId(customerId);
        mISearchFunC.onSearchClick(mPresenter, params);
    }

    @Override
    public void pullToRefresh() {
    }

    @Override
    public void endPullToRefresh() {
        hideRefresh();
    }

    public void hideRefresh() {
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadmore();
    }

    /**
     * Example: keyword "tea", page 2 and a remembered filter {"type":"1"} give keyword=tea,
     * page=2, page_num=80, type=1, plus contains_finish when mParams is set. The keyword is sent
     * untrimmed.
     */
    public Map<String, String> getParams_2() {
        ParamsBuilder builder = new ParamsBuilder();
        if (etSearch != null) {
            builder.put("keyword", etSearch.getText().toString());
        }
        builder.put("page", mISearchFunC.pageIndex());
        // Each request asks for 80 rows per page.
        builder.put("page_num", 80);
        if(DataManager.getInstance().getRememberSearchFilter() && filterParams != null && filterParams.size() > 0) {
            builder.append(filterParams);
        }

        if (mParams != null) {
            builder.put("contains_finish", MainHelper.getContainsFinishValue(mParams));
        }
        return builder.build();
    }

    @Override
    public void searchResult(Response response) {
        // Records the page before the strategy handles it, so load-more moves on only after that
        // page has arrived.
        loadedPage = mISearchFunC.pageIndex();
        mISearchFunC.searchResult(response, data, adapter);
        // Checked after the strategy has updated the adapter, so it reflects the list as now
        // shown.
        if (adapter.getItemCount() == 0) {
            tvEmpty.setText(R.string.Search_none_tips);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }


    private void disable(GoodsBean bean) {
        // Inverts the current state: an item that shows as disabled sends 0, any other sends 1.
        // The bean is changed before the request so the row shows the new state when disableResult
        // notifies the adapter.
        int disable = bean.showDisable() ? 0 : 1;
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", bean.getId());
        builder.put("disable", disable);
        bean.setDisable(String.valueOf(disable));
        mPresenter.disable(builder.build());
    }

    @Override
    public void disableResult(Response response) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void searchError() {
        // Shows the retry text without clearing rows already listed.
        runOnUiThread(()->{
            tvEmpty.setText(R.string.Search_tips);
            emptyView.setVisibility(View.VISIBLE);
        });
    }

    /**
     * Reused for every long-press and cleared first, so entries never pile up between dialogs.
     */
    ArrayList<LongClickData> longClickData = new ArrayList<>();

    @Override
    public void onILongClick(View view, final ISearch iSearch, int position) {
        // Remembered so onActivityResult knows which item the confirmed delete refers to.
        clickIsearch = iSearch;
        longClickData.clear();
        switch (action) {
            case "goods.search"://商品
                GoodsBean goodsBean = (GoodsBean) iSearch;
                // Recommend and shelf entries are offered only when this plugin check passes;
                // stop-use and delete are always offered for goods.
                if (DataManager.getInstance().isPluginEnable(128)) {
                    longClickData.add(new LongClickData("recommend", getString(goodsBean.showHot() ? R.string.cancel_recommend : R.string.recommend)));
                    longClickData.add(new LongClickData("downShelf", getString(goodsBean.showUnshelf() ? R.string.Product_putaway : R.string.Product_downShelf)));
                }
                longClickData.add(new LongClickData("stop_use", getString(goodsBean.showDisable() ? R.string.Product_stateUse : R.string.Product_stopUse)));
                longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
                break;
            case "order.search"://订单
                Order order = (Order) iSearch;
                // Orders of type 8, or those completely declared, get no delete entry, so the
                // dialog for them may receive an empty list.
                if(order.getType() != 8 && !order.isCompletelyDeclaration()){
                    longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
                }
                break;
            case "customer.search"://客户
                longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
                break;
            case "flow.search"://收支
                // Checked before casting because this action's list may hold items that are not
                // FinancialFlow.
                if(iSearch instanceof FinancialFlow) {
                    FinancialFlow flow = (FinancialFlow) iSearch;
                    if(flow.getShow() != 0 && flow.getId() != -11 && flow.getId() != -12) {
                        longClickData.add(new LongClickData("delete", getString(R.string.Login_Admin_delete)));
                    }
                }
                break;
        }
        // The listener keys match the ids added above; the three goods actions cast to GoodsBean
        // and are added only under goods.search.
        longClickDialog.showDialog(view, longClickData, new OnLongClickDialogListener() {
            @Override
            public void onClick(@NotNull String type) {
                switch (type) {
                    case "recommend":
                        hot((GoodsBean) iSearch);
                        break;
                    case "downShelf":
                        status((GoodsBean) iSearch);
                        break;
                    case "stop_use":
                        disable((GoodsBean) iSearch);
                        break;
                    case "delete":
                        deleteItem(iSearch);
                        break;
                }
            }
        });
    }

    /**
     * 删除
     */
    private void deleteItem(ISearch iSearch) {
        // The request code tells onActivityResult which server delete to run; for other actions
        // nothing is started.
        Intent intent = new Intent(this, DeleteCheckActivity.class);
        switch (action) {
            case "goods.search"://商品
                intent.putExtra("title", ((GoodsBean) iSearch).getItemRef());
                intent.setAction("delete_goods");
                startActivityForResult(intent, Request.DELETE_GOODS);
                break;
            case "order.search"://订单
                intent.putExtra("title", ((Order) iSearch).getNumber());
                intent.setAction("delete_order");
                startActivityForResult(intent, Request.DELETE_ORDER);
                break;
            case "customer.search"://客户
                CustomerInfoBean customerInfo = (CustomerInfoBean) iSearch;
                intent.putExtra("title", customerInfo.getName());
                intent.putExtra("is_supplier", customerInfo.isSupplier());
                intent.setAction("delete_customer");
                startActivityForResult(intent, Request.DELETE_CUSTOMER);
                break;
            case "flow.search"://收支
                intent.putExtra("title", ((FinancialFlow) iSearch).getNumber());
                intent.setAction("delete_flow");
                startActivityForResult(intent, Request.DELETE_FLOW);
                break;
            default:
                break;
        }
    }

    private void status(GoodsBean item) {
        // An item that shows as unshelved sends status 1; any other sends 2.
        int status = item.showUnshelf() ? 1 : 2;
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", item.getId());
        builder.put("status", status);
        item.setStatus(String.valueOf(status));
        // showUnshelf is read again after setStatus, so this tests the new status; an item now off
        // the shelf has its hot flag cleared locally.
        if (item.showUnshelf()) {
            item.setHot("0");
        }
        mPresenter.status(builder.build());
    }

    @Override
    public void statusResult(Response response) {
        adapter.notifyDataSetChanged();
    }

    private void hot(GoodsBean item) {
        // Inverts the flag: a recommended item sends 0, any other sends 1.
        int hot = item.showHot() ? 0 : 1;
        ParamsBuilder builder = new ParamsBuilder();
        builder.put("id", item.getId());
        builder.put("hot", hot);
        item.setHot(String.valueOf(hot));
        // Read after setHot, so this is true only when the item has just been recommended; status
        // 1 is then sent with it and set locally.
        if (item.showHot()) {
            builder.put("status", 1);
            item.setStatus("1");
        }
        mPresenter.hot(builder.build());
    }

    @Override
    public void hotResult(Response response) {
        adapter.notifyDataSetChanged();
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data1) {
        // Any OK result drops the remembered item from the list at once, before the server delete
        // is sent; the adapter is notified once at the end.
        if (resultCode == RESULT_OK) {//删除返回
            data.remove(clickIsearch);
            switch (requestCode) {
                case Request.DELETE_GOODS://商品
                    deleteGoods(clickIsearch);
                    break;
                case Request.DELETE_ORDER://订单

                    deleteOrder(clickIsearch);
                    break;
                case Request.DELETE_CUSTOMER://客户
                    deleteCustomer(clickIsearch);
                    break;
                case Request.DELETE_FLOW://收支
                    deleteFlow(clickIsearch);
                    break;
                default:
                    break;
            }
            adapter.notifyDataSetChanged();
        }
    }

    private void deleteFlow(Object clickIsearch) {
        // Skips the call when the remembered item is not a FinancialFlow.
        if(clickIsearch instanceof FinancialFlow) {
            long id = ((FinancialFlow)clickIsearch).getId();
            Map<String,String> map = new ParamsBuilder().put("id", id).build();
            mPresenter.deleteFlow(map);
        }
    }

    private void deleteOrder(Object iSearch) {
        Order order = (Order) (iSearch);
        ParamsBuilder builder = new ParamsBuilder();
        // Sends restore=1 alongside the order id.
        builder.put("restore", 1);
        builder.put("id", order.getId());
        mPresenter.deleteOrder(builder.build());
    }

    private void deleteCustomer(Object iSearch) {
        CustomerInfoBean customerInfo = (CustomerInfoBean) (iSearch);
        // Customers are deleted by "cid" instead of "id", using the unboxed customer id.
        Map<String, String> params = new ParamsBuilder().put("cid", customerInfo.getId().longValue()).build();
        mPresenter.deleteCustomer(params);
    }

    private void deleteGoods(Object iSearch) {
        GoodsBean goodsBean = (GoodsBean) iSearch;
        Map<String, String> params = new ParamsBuilder().put("id", goodsBean.getId()).build();
        mPresenter.deleteGoods(params);
    }

    @Override
    protected void onReceiveStickyEvent(int messageId, BaseEventSticky obj) {
        super.onReceiveStickyEvent(messageId, obj);
        // Replaces the field read by getParams_2; the strategy keeps the map it was given in
        // onCreate.
        if (messageId == Event.EVENT_RESERVATION_FILTER_PARAMS) {
            mParams = (Map<String, String>) obj.getData();
        }
    }

    /**
     * Turning history single-item mode on hides the filter row; turning it off shows the row again
     * if a title exists.
     */
    public void changeHistoryGoodMode(boolean isHistoryGood) {
        isHistoryGoodSkuSearch = isHistoryGood;
        showFilterLayout();
    }

    /**
     * Returns the field itself, which is null when the intent had no filter params.
     */
    public Map<String, String> getFilterParams() {
        return filterParams;
    }
}
