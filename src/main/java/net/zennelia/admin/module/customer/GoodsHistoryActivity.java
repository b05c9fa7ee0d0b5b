/*
 * Shows a customer's or supplier's goods history as a paged pull-to-refresh list, with a header
 * that holds a date range chooser and the total quantity and amount. onCreate reads the shop,
 * customer and supplier extras, puts the customer id into the drawer filter and registers the
 * filter scene. Each refresh trigger (filter setup, date change, drawer close, filter-search
 * event) calls startRefresh, whose listener merges the drawer filter with the chooser's date
 * params and asks the presenter to load. The presenter answers through onLoad, which replaces the
 * goods list shared with DataAdapter, or onMore, which appends to it. Tapping a row opens a
 * statistics or a detail screen, and the more menu passes the same params as JSON to print, share
 * or search.
 */
package net.zennelia.admin.module.customer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennelia.multilanguage.utils.MenuStringSetHelper;
import com.google.gson.JsonObject;
import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.solriro.zennelia.common.utils.JsonUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.customer.presenter.GoodsHistoryPresenter;
import net.zennelia.admin.module.drawer.DrawerBaseActivity;
import net.zennelia.admin.module.drawer.data.SceneProtocol;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.main.BaseMenuAdapter;
import net.zennelia.admin.module.search.SearchActivity;
import net.zennelia.admin.util.AndroidUtil;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.admin.util.rxBus.BaseEvent;
import net.zennelia.admin.widget.TimePickerView;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooseListener;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.HistoryGoods;

import org.jetbrains.annotations.Nullable;
import net.zennelia.admin.util.rxBus.Event;

public class GoodsHistoryActivity extends DrawerBaseActivity<GoodsHistoryPresenter> implements
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener,
        GoodsHistoryPresenter.GoodHistoryView, TimePickerView.OnTimeSelectListener,
        DateRangeChooseListener {

    /**
     * Intent extra key that tells the opened statistics and detail screens whether to hide prices.
     */
    public static final String HIDE_PRICE = "hide_price";
    @BindView(R.id.list)
    ListView list;

    @BindView(gm.android.admin.R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    private DataAdapter dataAdapter;
    /**
     * The same list instance is held by DataAdapter: onLoad clears and refills it and onMore
     * appends, so the adapter only needs notifyDataSetChanged.
     */
    private List<HistoryGoods> goods;
    /**
     * Stays -1 when the extra is missing; getJsonData then leaves shop_id out.
     */
    private long shopId;
    private long customerId;
    private boolean isSupplier;
    /**
     * True when the environment's purchaseEnable() is false; it blanks the amount in the header
     * and swaps the price column for the quantity in each row.
     */
    private boolean hidePrice;
    /**
     * Set by onLoad and onMore; while true, load-more finishes at once without a request.
     */
    private boolean isLast;
    @BindView(R.id.refresh_container)
    RefreshContainer mRefreshContainer;

    private TextView title1, title2, title3;
    private TextView value1, value2, value3;
    private DateRangeChooser dateRangeChooser;
    private TextView tvFilterTitle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        receiveEvent();
        shopId = getIntent().getLongExtra("shop_id", -1);
        // customerId must be read before initDrawerLayout, which copies it into the filter params.
        customerId = getIntent().getLongExtra("customer_id", -1);
        isSupplier = getIntent().getBooleanExtra("is_supplier", false);
        hidePrice = !DataManager.getInstance().getEnvironment().purchaseEnable();
        initDrawerLayout();
        initViews();
        // When the filter setup reports success, onGetFilterListener starts the first refresh,
        // which is what triggers the first load.
        create(getCurrentKey(), onGetFilterListener);
        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        registerForContextMenu(list);
    }

    private void initDrawerLayout() {
        showBottomTab(false);
        // Capacity 1 for the single entry; the id is sent as text, so customerId 42 becomes "42"
        // and a missing extra becomes "-1".
        Map<String, String> params = new HashMap<>(1);
        params.put("client_id", String.valueOf(customerId));
        setFilter(params);
    }

    private String getCurrentKey() {
        // Chooses the filter scene key: supplier product history when is_supplier was passed as
        // true, otherwise client product history.
        return isSupplier ? SceneProtocol.SUPPLIER_PRODUCT.getBiKey() :
                SceneProtocol.CLIENT_PRODUCT.getBiKey();
    }

    private void initViews() {
        mRefreshContainer.initFloatView();
        initToolBar();

        // Inflated with the list as parent only for its layout params and not attached;
        // addHeaderView below makes it list position 0, which shifts every goods row down by one
        // position.
        View view = getLayoutInflater().inflate(R.layout.item_activity_relevant_head, list, false);
        title1 = view.findViewById(R.id.title1);
        title2 = view.findViewById(R.id.title2);
        title3 = view.findViewById(R.id.title3
        );

        value1 = view.findViewById(R.id.value1);
        value2 = view.findViewById(R.id.value2);
        value3 = view.findViewById(R.id.value3);
        dateRangeChooser = view.findViewById(R.id.dateRange_chooser);
        dateRangeChooser.setViewType(8);
        dateRangeChooser.setOnDateRangeChooseListener(this);

        // Only a supplier with purchasing disabled hides value3 here; INVISIBLE keeps its space so
        // the header layout does not shift.
        if (isSupplier && !DataManager.getInstance().getEnvironment().purchaseEnable()) {
            value3.setVisibility(View.INVISIBLE);
        } else {
            value3.setVisibility(View.VISIBLE);
        }

        list.addHeaderView(view);

        title1.setText(R.string.total_num);
        title3.setText(R.string.Client_product_allMoney_comma);
        value3.setTextSize(16);
        // After this only title1, title3, value2 and value3 are shown; onLoad fills value2 with
        // the total quantity and value3 with the amount.
        title2.setVisibility(View.GONE);
        value1.setVisibility(View.GONE);
        tvFilterTitle = view.findViewById(R.id.tv_filter_title);
        tvFilterTitle.setText(getShowTitle());
        // Refresh reloads from the first page with the current filter and dates; load-more asks
        // the presenter for the next page with the same params.
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                super.onRefresh(refreshlayout);
                Map<String, String> params = processDateParams(getCurrentParams());
                if (mPresenter != null) {
                    mPresenter.load(shopId, customerId, params);
                }
            }

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                super.onLoadMore(refreshlayout);
                // On the last page the load-more spinner is stopped at once, since no onMore call
                // will come to stop it.
                if (!isLast) {
                    Map<String, String> params = processDateParams(getCurrentParams());
                    mPresenter.more(shopId, customerId, params);
                } else {
                    refreshlayout.finishLoadMore();

                }
            }
        });
        goods = new ArrayList<>();
        // Built after the header is added; hidePrice and isSupplier are copied into the adapter
        // once and are not updated later.
        dataAdapter = new DataAdapter(this, goods, hidePrice, isSupplier);
        list.setAdapter(dataAdapter);
        list.setOnItemClickListener(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_base_content_history;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.goods_history_item, menu);
        return true;
    }

    private void initToolBar() {
        mDKToolbar.setTitle(getString(R.string.Client_product_productHistory));
        // The left icon toggles the filter drawer; closing it may start a refresh through
        // drawerClosed.
        mDKToolbar.setLeftIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawerStateChange();
            }
        });
        mDKToolbar.setRightIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The more icon stays disabled until onLoad receives a non-empty page.
        mDKToolbar.setRightSecondIconMoreResource();
        mDKToolbar.setRightSecondIconEnable(false);
        mDKToolbar.setRightSecondIconListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreOptions();
            }
        });
    }

    private void moreOptions() {
        // The popup is anchored to the toolbar's second right icon.
        PopupMenu more = new PopupMenu(this, mDKToolbar.getMIvRightSecond());
        more.inflate(R.menu.goods_history_item);
        // In the isEfolix environment print and share are removed, so only the search label is
        // passed to MenuStringSetHelper.
        if (DataManager.getInstance().getEnvironment().isEfolix()) {
            more.getMenu().removeItem(R.id.action_print);
            more.getMenu().removeItem(R.id.action_share);
            MenuStringSetHelper.setString(more.getMenu(), R.string.Search);
        } else {
            MenuStringSetHelper.setString(more.getMenu(), R.string.Order_print, R.string.Menu_share, R.string.Search);
        }
        more.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.action_print:
                        print();
                        break;
                    case R.id.action_search:
                        search();
                        break;
                    case R.id.action_share:
                        share();
                        break;
                }
                return false;
            }
        });
        more.show();
    }

    private void search() {
        // Ignores rapid repeat taps so the screen is not opened twice.
        if (AndroidUtil.isFastDoubleClick()) return;
        Intent intent = new Intent(this, SearchActivity.class);
        // The action tells SearchActivity which search to run; the filter params and title are
        // passed along so the search starts from the same filter.
        intent.setAction("history.goods.search");
        intent.putExtra("customer_id", customerId);
        intent.putExtra("is_supplier", getIntent().getBooleanExtra("is_supplier", false));
        // Passes the drawer filter only, without the date params that processDateParams would add.
        intent.putExtra("search_filter_params", GsonUtils.getInstance().beanToJson(getCurrentParams()));
        intent.putExtra("search_filter_title", getShowTitle());

        startActivity(intent);
    }

    private void share() {
        if (AndroidUtil.isFastDoubleClick()) return;
        // Share and print open the same template chooser and differ only in the action string;
        // both receive the params from getJsonData.
        Intent intent = new Intent(this, PrintTemplateChooseActivity.class);
        intent.setAction("goods.history.share");
        intent.putExtra("json", getJsonData().toString());
        startActivity(intent);
    }

    private void print() {
        if (AndroidUtil.isFastDoubleClick()) return;
        Intent intent = new Intent(this, PrintTemplateChooseActivity.class);
        intent.setAction("goods.history.print");
        intent.putExtra("json", getJsonData().toString());
        startActivity(intent);
    }

    /**
     * Builds the request params as JSON: shop_id and client_id as numbers when they are not -1,
     * then every filter and date param as a string. For example, shopId -1 and customerId 42 give
     * client_id 42 and no shop_id.
     */
    private JsonObject getJsonData() {
        JsonObject obj = new JsonObject();
        if (shopId != -1) {
            obj.addProperty("shop_id", shopId);
        }
        if (customerId != -1) {
            obj.addProperty("client_id", customerId);
        }

        Map<String, String> paramsMap = processDateParams(getCurrentParams());
        for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
            obj.addProperty(entry.getKey(), entry.getValue());
        }
        return obj;
    }

    @Override
    protected void onReceiveEvent(int eventCode, @NonNull BaseEvent event) {
        super.onReceiveEvent(eventCode, event);
        // A filter-search event starts a refresh only when it carries a non-null bean; the bean's
        // contents are not read here.
        if (eventCode == Event.EVENT_FILTER_SEARCH_REFRESH) {
            BaseMenuAdapter.FilterSearchBean filterBean = (BaseMenuAdapter.FilterSearchBean) event.getData();
            if (filterBean == null) return;
            mRefreshContainer.startRefresh();
        }
    }

    @Override
    public void drawerClosed() {
        // Refreshes on drawer close only when isParamsFilter() reports a filter.
        if (isParamsFilter()) {
            mRefreshContainer.startRefresh();
        }
    }

    @Override
    public void pullToRefresh() {

    }

    @Override
    public void onRefresh() {
        Map<String, String> params = processDateParams(getCurrentParams());
        mPresenter.load(shopId, customerId, params);
    }

    public void hideReFresh() {
        mRefreshContainer.finishRefreshing();
    }

    public void finishLoadMore() {
        mRefreshContainer.finishLoadmore();
    }

    @Override
    public void endPullToRefresh() {
        hideReFresh();
        finishLoadMore();
    }

    @Override
    public void onLoad(List<HistoryGoods> goods, String amount, String total_quantity, boolean isLast, int floatNum) {
        mDKToolbar.setRightSecondIconEnable(!goods.isEmpty());
        mRefreshContainer.setFloatNum(floatNum);
        this.goods.clear();
        this.goods.addAll(goods);
        this.isLast = isLast;
        // Reassigns the same list instance the adapter already holds.
        dataAdapter.list = this.goods;
        dataAdapter.notifyDataSetChanged();
        tvFilterTitle.setText(getShowTitle());
        value2.setText(PrecisionStrategyHelper.stringToString(total_quantity, BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        value3.setText(hidePrice ? "" : PrecisionStrategyHelper.stringToString(amount, BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_SELF(), true));
    }

    @Override
    public void onMore(List<HistoryGoods> goods, boolean isLast) {
        this.isLast = isLast;
        this.goods.addAll(goods);
        dataAdapter.list = this.goods;
        dataAdapter.notifyDataSetChanged();
    }

    @Override
    public void onTimeSelect(Calendar date, Calendar end) {
        mRefreshContainer.startRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position 0 is the header, so row i maps to goods index i - 1; tapping the first goods
        // row gives i = 1 and goods.get(0).
        if (i == 0) return;
        HistoryGoods historyGoods = goods.get(i - 1);
        Map<String, String> params = processDateParams(getCurrentParams());
        // Status 0 rows, drawn grey and struck through by the adapter, open statistics keyed by
        // sku_id; all other rows open the detail screen keyed by goods_id.
        if (historyGoods.getStatus() == 0) {
            Intent intent = new Intent(this, GoodsHistoryStatisticsActivity.class);
            //传递一些参数
            Bundle bundle = new Bundle();
            bundle.putLong("client_id", customerId);
            bundle.putString("sku_id", historyGoods.getSkuId());
            bundle.putLong("shop_id", shopId);
            bundle.putString("item_ref", historyGoods.getItemRef());
            bundle.putString("params", JsonUtils.toJson(params));
            // add_id is copied out of the params so it is also a separate extra; it is null when
            // the filter has none.
            bundle.putString("add_id", params.get("add_id"));
            intent.putExtra("goods_info", bundle);
            intent.putExtra(HIDE_PRICE, hidePrice);
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, GoodsHistoryDetailActivity.class);
            //传递一些参数
            Bundle bundle = new Bundle();
            bundle.putLong("client_id", customerId);
            bundle.putBoolean("is_supplier", isSupplier);
            bundle.putString("goods_id", historyGoods.getGoodsId());
            bundle.putLong("shop_id", shopId);
            bundle.putString("params", JsonUtils.toJson(params));
            bundle.putString("add_id", params.get("add_id"));
            if (dateRangeChooser.getType() != -7) {
                bundle.putString("start_time", dateRangeChooser.getFormatStartTime());
                bundle.putString("end_time", dateRangeChooser.getFormatEndTime());
            }
            // Date params built from an empty map are added as separate string extras, next to the
            // full params JSON.
            Map<String, String> paramsMap = processDateParams(new HashMap<String, String>());
            for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
                bundle.putString(entry.getKey(), entry.getValue());
            }
            bundle.putString("item_ref", historyGoods.getItemRef());
            intent.putExtra("goods_info", bundle);
            intent.putExtra(HIDE_PRICE, hidePrice);
            startActivity(intent);
        }
    }

    /**
     * Holds one row's views so getView binds them once per inflated view.
     */
    static class ViewHolder {
        @BindView(R.id.image)
        FrescoImageView image;
        @BindView(R.id.item_ref)
        TextView itemRef;
        @BindView(R.id.tv_1)
        TextView color;
        @BindView(R.id.tv_2)
        TextView tvRight;
        @BindView(R.id.tv_3)
        TextView tv_price;
        @BindView(R.id.ll_right)
        LinearLayout rightLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class DataAdapter extends BaseAdapter {

        List<HistoryGoods> list;
        LayoutInflater inflater;
        boolean hidePrice;
        private final Context context;
        private final boolean isSupplier;

        DataAdapter(Context c, List<HistoryGoods> list, boolean hidePrice, boolean isSupplier) {
            this.context = c;
            this.list = list;
            this.hidePrice = hidePrice;
            this.isSupplier = isSupplier;
            this.inflater = LayoutInflater.from(c);
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public HistoryGoods getItem(int i) {
            return list.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Only a new view is inflated and given a holder; a recycled view reuses the holder
            // stored in its tag.
            if (view == null) {
                view = inflater.inflate(R.layout.item_goods, viewGroup, false);
                ViewHolder holder = new ViewHolder(view);
                view.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) view.getTag();
            HistoryGoods goods = getItem(i);
            holder.image.loadView(ZenneliaUtil.getFixedImageUri(goods.getImg(), true));
            holder.itemRef.setText(goods.getItemRef());
            // Both branches set colour and paint flags because a recycled view may still carry the
            // previous row's strike-through.
            if (goods.getStatus() == 0) {
                holder.itemRef.setTextColor(Color.rgb(155, 155, 155));
                holder.itemRef.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                holder.itemRef.setTextColor(ResourceUtil.getColor(R.color.black));
                holder.itemRef.getPaint().setFlags(0);
            }
            // Number and oneNumber are compared as doubles with 0 for unparsable text; if they are
            // equal only the number is shown, otherwise both are shown, e.g. "10" and "5" give
            // "10(5)" after precision formatting.
            if (BigDecimalUtils.stringToDoubleNoLimit(goods.getNumber(), 0) == BigDecimalUtils.stringToDoubleNoLimit(goods.getOneNumber(), 0)) {
                holder.tvRight.setText(PrecisionStrategyHelper.stringToString(goods.getNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            } else {
                holder.tvRight.setText(String.format("%s(%s)", PrecisionStrategyHelper.stringToString(goods.getNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true)
                        , PrecisionStrategyHelper.stringToString(goods.getOneNumber(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true)));
            }
            // With hidePrice, tvRight is hidden but keeps its space, and tv_price shows the
            // quantity text instead of the price.
            holder.tvRight.setVisibility(hidePrice ? View.INVISIBLE : View.VISIBLE);
            holder.tv_price.setText(hidePrice ? holder.tvRight.getText().toString() : PrecisionStrategyHelper.stringToString(goods.getPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_SELF(), true));

            // Width 0 with weight 1 shares the row's width; the same params object is given to
            // both views, so both get the 15 dp margins and right gravity.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.WRAP_CONTENT, 1
            );
            layoutParams.topMargin = AndroidUtil.dip2px(context, 15);
            layoutParams.leftMargin = AndroidUtil.dip2px(context, 15);
            layoutParams.gravity = Gravity.RIGHT;

            holder.tvRight.setTextColor(Color.BLACK);
            holder.tvRight.setLayoutParams(layoutParams);
            holder.tv_price.setLayoutParams(layoutParams);

            return view;
        }

    }

    /**
     * Initialised with the instance, so it is ready when onCreate passes it to create(); success
     * starts a refresh.
     */
    OnGetFilterListener onGetFilterListener = new OnGetFilterListener() {
        @Override
        public void onSuccess() {
            mRefreshContainer.startRefresh();
        }
    };

    /**
     * Delegates to the date range chooser under the key "date_type"; dateRangeChooser exists only
     * after initViews, so this must not be called earlier.
     */
    public Map<String, String> processDateParams(Map<String, String> map) {
        return dateRangeChooser.getReqParams(map, "date_type");
    }

    @Override
    public void onChange(int type, @Nullable Date start, @Nullable Date end) {
        mRefreshContainer.startRefresh();
    }
}
