/*
 * Shows paged statistics for one SKU, with a totals header above a pull-to-refresh list. The
 * refresh listener drives paging. A refresh resets the container's page index and sets mIsRefresh.
 * A load-more requests the current index, unless the last page was reached. Each presenter
 * callback to loaded advances the index and appends the page to mGoods, clearing mGoods first
 * after a refresh. As a result, a refresh replaces the list and a load-more extends it.
 */
package net.zennelia.admin.module.customer;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.google.gson.reflect.TypeToken;

import gm.android.admin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.base.MvpBaseActivity;
import net.zennelia.admin.module.customer.adapter.SkuDetailAdapter;
import net.zennelia.admin.module.customer.presenter.GoodsHistoryStatisticsPresenter;
import net.zennelia.admin.util.GsonUtils;
import net.zennelia.admin.widget.LineDivider;
import net.zennelia.admin.widget.refreshLayout.OnRefreshListenerAdapter;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.refreshLayout.RefreshLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;
import net.zennelia.lib.core.bean.HistorySkuDetailGoods;

public class GoodsHistoryStatisticsActivity extends MvpBaseActivity<GoodsHistoryStatisticsPresenter> implements GoodsHistoryStatisticsPresenter.GoodsHistoryStatisticsView{
    private long clientId;
    private long shopId;
    private String skuId;
    private String addId;
    private String itemRef;
    private Map<String, String> mParams = new HashMap<>();
    private boolean hidePrice;

    @BindView(R.id.dk_toolbar)
    DKToolbar mDKToolbar;

    @BindView(net.zennelia.admin.R.id.tv_total_count_name)
    TextView tvTotalCountName;
    @BindView(net.zennelia.admin.R.id.tv_total_price_name)
    TextView tvTotalPriceName;

    @BindView(net.zennelia.admin.R.id.tv_total_row)
    TextView tvRow;

    @BindView(net.zennelia.admin.R.id.tv_total_count)
    TextView tvCount;

    @BindView(net.zennelia.admin.R.id.tv_total_price)
    TextView tvTotalPrice;

    @BindView(net.zennelia.admin.R.id.tv_sold)
    TextView tvSold;

    @BindView(net.zennelia.admin.R.id.tv_unsold)
    TextView tvUnsold;
    @BindView(net.zennelia.admin.R.id.tv_reservation)
    TextView tvReservation;


    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(net.zennelia.admin.R.id.refresh_container)
    RefreshContainer mRefreshContainer;

    /**
     * Taken from the isLast flag of the latest response; once it is true, load-more stops
     * requesting and only closes the indicators.
     */
    private boolean mIsLast;
    /**
     * Set by onRefresh and cleared by the next loaded call, which uses it to drop the old pages
     * before appending.
     */
    private boolean mIsRefresh;
    private final List<HistorySkuDetailGoods> mGoods = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initData();

        mDKToolbar.setTitle(itemRef);

        mRefreshContainer.setRefreshStyle(RefreshContainer.STYLE_COMMON);
        mRefreshContainer.setOnRefreshListener(new OnRefreshListenerAdapter() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting before the request makes it ask for the first page; loaded then
                // increments the index for the following load-more.
                mRefreshContainer.getRefreshConfig().resetPagerIndex();
                mIsRefresh = true;
                mPresenter.load(clientId, shopId, skuId, mRefreshContainer.getRefreshConfig().getPagerIndex(), addId, mParams);
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                if (mIsLast) {
                    // With no further pages, no request reaches the presenter, so the indicator is
                    // closed here directly.
                    endPullToRefresh();
                } else {
                    mPresenter.load(clientId, shopId, skuId, mRefreshContainer.getRefreshConfig().getPagerIndex(), addId, mParams);
                }
            }
        });

        // Called after the listener is installed, so any callback it triggers reaches that
        // listener.
        mRefreshContainer.startRefresh();

       // When prices are hidden, the count label's text moves into the price label and the unsold
       // label's text moves into the reservation label. The originals are made INVISIBLE rather
       // than GONE, so the layout keeps its spacing.
       if (hidePrice){
           tvTotalCountName.setVisibility(View.INVISIBLE);
           tvTotalPriceName.setText(tvTotalCountName.getText().toString());
           tvSold.setVisibility(View.INVISIBLE);
           tvUnsold.setVisibility(View.INVISIBLE);
           tvReservation.setText(tvUnsold.getText().toString());


       }
    }

    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("goods_info");
        clientId = bundle.getLong("client_id");
        shopId = bundle.getLong("shop_id");
        skuId = bundle.getString("sku_id");
        itemRef = bundle.getString("item_ref");
        addId = bundle.getString("add_id");
        // Read from the intent extras, not from the "goods_info" bundle, which matches how
        // GoodsHistoryDetailActivity sends it.
        hidePrice = getIntent().getBooleanExtra("hide_price",false);
        String params = bundle.getString("params");
        if (!TextUtils.isEmpty(params)) {
            mParams = GsonUtils.getInstance().jsonToBean(params, new TypeToken<Map<String, String>>() {}.getType());
        }
    }

    @Override
    public int getLayoutId() {
        return net.zennelia.admin.R.layout.activity_goods_history_statistics;
    }

    @Override
    public void loaded(List<HistorySkuDetailGoods> goods, String rowCount, String totalCount, String totalPrice, boolean isLast) {
        this.mIsLast = isLast;
        // Incremented on every response, even an empty one. Example: after a refresh resets the
        // index and page one arrives, the next load-more requests the index one step higher.
        mRefreshContainer.getRefreshConfig().incrementAndGetPagerIndex();
        tvCount.setText(hidePrice ? "" : String.valueOf(totalCount));
        tvTotalPrice.setText(hidePrice ? tvCount.getText().toString() : String.valueOf(totalPrice));
        tvRow.setText(String.valueOf(rowCount));
        // Each call installs a new adapter holding all goods loaded since the last refresh.
        if (mIsRefresh) {
            mGoods.clear();
            mIsRefresh = false;
        }
        // A null page adds nothing, but the totals and the adapter are still updated.
        if (goods != null) {
            mGoods.addAll(goods);
        }
        // Handing over a copy means later appends or a clear of mGoods do not change the list the
        // adapter shows.
        SkuDetailAdapter detailAdapter = new SkuDetailAdapter(new ArrayList<>(mGoods),hidePrice);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new LineDivider(this,RecyclerView.VERTICAL));
        recyclerView.setAdapter(detailAdapter);
    }

    @Override
    public void endPullToRefresh(){
        // Closes both the refresh and the load-more indicators, whichever one is active.
        mRefreshContainer.finishRefreshing();
        mRefreshContainer.finishLoadMore();
    }

    @Override
    public void pullToRefresh() {
    }
}
