/*
 * Runs a paged list of reservation goods in its own activity, with a header of three totals, a
 * sort spinner and a date range chooser. onCreate reads the intent's action, builds the labels
 * from it and asks the drawer for the action's scene filters; the first refresh starts only once
 * those filters arrive. Each request's parameters come from getParamsBuilds, which joins the
 * drawer's filters, the sort in orderMap, the chosen dates and the pager index. Subclasses send
 * the requests in refresh and loadMore and pass the responses back to refresh(response) or
 * loadMoreList, which update the rows, isLast and the totals.
 */
package net.zennelia.admin.module.reservation;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.IPresenter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.adapter.BaseDrawerAdapter;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.BaseReservationAdapter;
import net.zennelia.admin.module.reservation.config.GoodsManageData;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.SpannerData;
import net.zennelia.admin.module.reservation.presenter.ReservationPresenter;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.refreshLayout.RefreshUtils;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;
import net.zennelia.lib.core.bean.ReservationInfo;

/**
 * The stand-alone screen of a reservation goods list (shipping, receiving, pre-sell and pre-buy,
 * their manage lists and a customer's or supplier's history), as BaseReservationFragment is the
 * main screen's tab: the intent's action picks the labels (GoodsManageFactory) and the drawer's
 * filters, "customer_id" the customer of a history. Subclasses send the requests and open the
 * rows.
 */
public abstract class BaseReservationActivity<T extends IPresenter<?>> extends DrawerBaseActivity<T>
        implements ReservationPresenter.ReservationView, DateRangeChooseListener {

    /**
     * Read from the "customer_id" extra, or -1 when the intent lacks it; left for subclasses to
     * use.
     */
    protected long customerId;
    /**
     * May be null; it picks the labels, the drawer scene, the adapter's rows, the saved sort
     * position and which totals showTotal shows.
     */
    protected String action;

    /**
     * Holds the selected option's sort under its order and isasc key names; put replaces the value
     * whenever an option uses the same key.
     */
    private final Map<String, String> orderMap = new HashMap<>();
    private final List<ReservationInfo> items = new ArrayList<>();
    protected RefreshContainer mRefreshContainer;
    private BaseReservationAdapter mAdapter;
    /**
     * Wraps the list header's views; it is null until initView has run.
     */
    private BaseReservationFragment.ViewHolder holder;
    private GoodsManageData goodsManageData;
    /**
     * Null until create's callback succeeds; the spinner, the date chooser and getParamsBuilds
     * test it so no request is sent before the drawer's filters exist.
     */
    private BaseDrawerAdapter filterAdapter;
    /**
     * Starts false, so the first load-more sends a request; each response then sets it.
     */
    private boolean isLast;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_base_content_history;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customerId = getIntent().getLongExtra("customer_id", -1);
        action = getIntent().getAction();
        // A null action is passed as "" so the factory never receives null; initView reads
        // goodsManageData, so this must come first.
        goodsManageData = GoodsManageFactory.create(action == null ? "" : action).getManageInitData();
        // initView must run before create because the callback uses holder and mRefreshContainer.
        initView();
        final String biKey = sceneProtocol().getBiKey();
        create(biKey, new OnGetFilterListener() {
            @Override
            public void onSuccess() {
                // filterAdapter is set before startRefresh because getParamsBuilds returns empty
                // parameters while it is null.
                filterAdapter = getAdapter(biKey);
                holder.tvFilterTitle.setText(getShowTitle());
                mRefreshContainer.startRefresh();
            }
        });
    }

    /**
     * Maps the action to the drawer scene; a null action or one not listed, such as
     * "part.shipping.manage", gets the delivery list.
     */
    private SceneProtocol sceneProtocol() {
        if (action == null) {
            return SceneProtocol.PRODUCT_LIST_DELIVERY;
        }
        switch (action) {
            case "part.receiving.manage":
                return SceneProtocol.PRODUCT_LIST_RECEIPT;
            case "pre.buy.manage":
                return SceneProtocol.PRODUCT_LIST_BOOKING;
            case "pre.sell.manage":
                return SceneProtocol.PRODUCT_LIST_PRESALE;
            case "shipping.history":
                return SceneProtocol.CLIENT_PRODUCT;
            case "receive.history":
                return SceneProtocol.SUPPLIER_PRODUCT;
            case "pre.sell.history":
                return SceneProtocol.CLIENT_PRESALE;
            case "pre.buy.history":
                return SceneProtocol.SUPPLIER_BOOKING;
            default:
                return SceneProtocol.PRODUCT_LIST_DELIVERY;
        }
    }

    private void initView() {
        DKToolbar toolbar = findViewById(R.id.dk_toolbar);
        toolbar.setTitle(goodsManageData.getTitle());
        toolbar.setLeftIconListener(v -> finish());
        toolbar.setRightSecondIconListener(v -> search());
        toolbar.setRightIconListener(v -> drawerStateChange());

        ListView list = findViewById(R.id.list);
        // Inflated with the list as parent but not attached, so the header gets the list's layout
        // parameters and is added through addHeaderView.
        View header = getLayoutInflater().inflate(R.layout.item_goods_list_time_select_header, list, false);
        ((TextView) header.findViewById(R.id.tv_left)).setText(goodsManageData.getTotalText().getTotalLeftText());
        ((TextView) header.findViewById(R.id.tv_center)).setText(goodsManageData.getTotalText().getTotalCenterText());
        ((TextView) header.findViewById(R.id.tv_right)).setText(goodsManageData.getTotalText().getTotalRightText());
        header.findViewById(R.id.tv_more).setVisibility(View.GONE);
        list.addHeaderView(header);
        mAdapter = new BaseReservationAdapter(items, mContext, action);
        list.setAdapter(mAdapter);
        holder = new BaseReservationFragment.ViewHolder(header);
        holder.tvHeadStock.setVisibility(View.GONE);
        // Position 0 is the header.
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Shifts by one for the header: position 3 opens items.get(2).
            if (position > 0) {
                itemClick(items.get(position - 1));
            }
        });

        mRefreshContainer = findViewById(R.id.refresh_container);
        mRefreshContainer.initFloatView();
        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                // Resetting first makes getParamsBuilds send the first page index.
                mRefreshContainer.getRefreshConfig().resetPagerIndex();
                // Without a presenter no request is sent.
                if (mPresenter != null) {
                    refresh();
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // After the last page the indicator is closed without a request.
                if (!isLast) {
                    loadMore();
                } else {
                    mRefreshContainer.finishLoadMore();
                }
            }
        });

        holder.dateRangeChooser.setViewType(5);
        holder.dateRangeChooser.setOnDateRangeChooseListener(this);
        holder.dateRangeChooser.setSelecteTimeText(goodsManageData.getAllTimeText());

        final List<SpannerData> spannerData = goodsManageData.getSpannerArray();
        List<String> names = goodsManageData.getSpannerStrList();
        holder.spinner.setAdapter(new ArrayAdapter<>(mContext, R.layout.tiem_spinner, R.id.text, names));
        // Converts 56dp to pixels; on a display with density 3.0 the drop-down opens 168 px below.
        holder.spinner.setDropDownVerticalOffset((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56F, getResources().getDisplayMetrics()));
        int selected = DataManager.getInstance().getGoodsSpinnerType(action);
        // A saved index past the end falls back to 0: with three names, a saved 5 selects the
        // first.
        holder.spinner.setSelection(selected > names.size() - 1 ? 0 : selected);
        // Seeds the sort from the first option so requests carry it before any selection callback;
        // spannerData needs at least one entry or get(0) throws.
        orderMap.put(spannerData.get(0).getOrder(), spannerData.get(0).getOrderValue());
        orderMap.put(spannerData.get(0).getIsasc(), spannerData.get(0).getIsascValue());
        holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // names and spannerData are separate lists, so a position with no sort entry is
                // ignored.
                if (position >= spannerData.size()) {
                    return;
                }
                // Saved under this action so the next opening of the same screen restores it
                // through getGoodsSpinnerType.
                DataManager.getInstance().setGoodsSpinnerType(position, action);
                orderMap.put(spannerData.get(position).getOrder(), spannerData.get(position).getOrderValue());
                orderMap.put(spannerData.get(position).getIsasc(), spannerData.get(position).getIsascValue());
                // Before the filters arrive the change is only recorded, and the first refresh
                // picks it up.
                if (filterAdapter != null) {
                    mRefreshContainer.startRefresh();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    /** The list's request: the drawer's filters, the sort, the date range and the page. */
    public ParamsBuilder getParamsBuilds() {
        ParamsBuilder params = new ParamsBuilder();
        // Before create's callback sets filterAdapter, this returns an empty builder.
        if (filterAdapter == null) {
            return params;
        }
        params.append(filterAdapter.getParamsStr());
        params.append(orderMap);
        params.put("page_num", 80);
        params.put("goods_id", "all");
        // The chooser writes its own date parameters into params.
        holder.dateRangeChooser.getReqParams(params);
        // The page comes last, from the pager index that onRefresh resets.
        params.put("page", mRefreshContainer.getRefreshConfig().getPagerIndex());
        return params;
    }

    public String getTimeFormat() {
        return holder.dateRangeChooser.getDateTitle();
    }

    protected void refresh(ReservationGoodsResponse response) {
        // The header count comes from list_num; a refresh also replaces the totals and isLast.
        mRefreshContainer.setFloatNum(response.getList_num());
        showTotal(response);
        isLast = response.isLast();
        RefreshUtils.refreshListView(mRefreshContainer.getRefreshConfig(), mRefreshContainer, mAdapter.getList(), response.getList(), mAdapter);
    }

    protected void loadMoreList(ReservationGoodsResponse response) {
        // Totals are shown only while the pager index is still 1; later pages leave the first
        // page's totals.
        if (mRefreshContainer.getRefreshConfig().getPagerIndex() == 1) {
            showTotal(response);
        }
        isLast = response.isLast();
        RefreshUtils.loadMoreListView(mRefreshContainer.getRefreshConfig(), mRefreshContainer, mAdapter.getList(), response.getList(), mAdapter);
    }

    private void showTotal(ReservationGoodsResponse response) {
        ReservationGoodsResponse.Total total = response.getTotal();
        // A response without totals keeps the header's previous numbers.
        if (total == null) {
            return;
        }
        holder.tvSold.setText(quantity(total.getShippedQuantityTotal()));
        holder.tvUnsold.setText(quantity(total.getUnshippedQuantityTotal()));
        boolean shipOrReceive = "part.receiving.manage".equals(action) || "shipping.history".equals(action)
                || "part.shipping.manage".equals(action) || "receive.history".equals(action);
        // For the four shipping and receiving actions the third total is the one-num total,
        // otherwise the reserve total; "pre.sell.manage" shows the reserve total.
        holder.tvReservation.setText(quantity(shipOrReceive ? total.getOneNumTotal() : total.getReserveQuantityTotal()));
        boolean buying = "part.receiving.manage".equals(action) || "pre.buy.history".equals(action)
                || "receive.history".equals(action) || "pre.buy.manage".equals(action);
        // Unsold turns orange only on a non-buying screen with more than zero unshipped:
        // "shipping.history" with "12.5" is orange, while "receive.history" stays black. 0.0 is
        // passed as the parse fallback.
        boolean owing = !buying && BigDecimalUtils.stringToDoubleNoLimit(total.getUnshippedQuantityTotal(), 0.0) > 0;
        holder.tvUnsold.setTextColor(ResourceUtil.getColor(owing ? R.color.orange : R.color.black));
    }

    private static String quantity(String value) {
        // Formats with the quantity precision, with BigDecimal.ZERO as the fallback value.
        return PrecisionStrategyHelper.stringToString(value, BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true);
    }

    @Override
    public void drawerClosed() {
        // The title and list update only when isParamsFilter reports true; closing the drawer
        // otherwise does nothing.
        if (isParamsFilter()) {
            holder.tvFilterTitle.setText(getShowTitle());
            mRefreshContainer.startRefresh();
        }
    }

    @Override
    public void onChange(int type, @Nullable Date start, @Nullable Date end) {
        // The dates are ignored here because getParamsBuilds reads them from the chooser.
        if (filterAdapter != null) {
            mRefreshContainer.startRefresh();
        }
    }

    @Override
    public void pullToRefresh() {
    }

    @Override
    public void endPullToRefresh() {
        // Both indicators are stopped, since either a refresh or a load-more may have been
        // running.
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadMore();
    }

    /**
     * Sends the first-page request; onRefresh calls it after resetting the pager index, and only
     * when a presenter exists.
     */
    protected abstract void refresh();

    /**
     * Sends the next page; called only while isLast is false.
     */
    protected abstract void loadMore();

    /**
     * Run by the toolbar's second right icon.
     */
    protected abstract void search();

    /**
     * Receives the tapped row's item, with the header offset already removed.
     */
    public abstract void itemClick(ReservationInfo info);
}
