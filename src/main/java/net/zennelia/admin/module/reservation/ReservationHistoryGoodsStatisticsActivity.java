/*
 * Shows pre-order history statistics for one SKU: a header row and a totals row that share labels,
 * plus a paged list. initData reads sku_id, the title and the total labels, which
 * GoodsManageFactory picks by action. initView shows the labels and zero totals. refresh adds
 * sku_id to mParams before each presenter load. processData fills the shipped, unshipped and
 * reserved totals and merges the rows into mListBeans, which the adapter shares.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.RHGoodsStatisticsAdapter;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.TotalTitleData;
import net.zennelia.admin.module.reservation.presenter.ReservationManagerCorrelationOrderPresenter;
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;

/**
 * 历史不下单商品统计                   预售
 * * pre.sell.history-- 客户预约历史即预售统计
 *
 * <p>
 * *
 * <p>
 * 预购历史 预购
 * * pre.buy.history--供应商预约历史即预购统计
 */
//客户预约历史即预售统计
//供应商预约历史即预购统计
public class ReservationHistoryGoodsStatisticsActivity extends BaseReservationHMActivity<ReservationManagerCorrelationOrderPresenter>
        implements ReservationManagerCorrelationOrderPresenter.ReservationManagerCorrelationOrderView {
    /**
     * The next three fields hold the total values; the names differ from their view ids but they
     * are used only as shipped, unshipped and reserved totals.
     */
    @BindView(R.id.tv_total_row)
    TextView mTvTotalDeliveredCount;
    @BindView(R.id.tv_total_count)
    TextView mTvTotalUnDeliveredCount;
    @BindView(R.id.tv_total_price)
    TextView mTvTotalReserveCount;
    /**
     * The next six fields are labels: three column headers and three total captions, both set from
     * the same texts.
     */
    @BindView(R.id.tv_sold)
    TextView mTvDeliveredName;
    @BindView(R.id.tv_unsold)
    TextView mTvUnDeliveredName;
    @BindView(R.id.tv_reservation)
    TextView mTvReservationName;
    @BindView(R.id.tv_total_row_name)
    TextView mTvTotalDelivered;
    @BindView(R.id.tv_total_count_name)
    TextView mTvTotalUnDelivered;
    @BindView(R.id.tv_total_price_name)
    TextView mTvTotalReserve;
    /**
     * From the "sku_id" extra; may be null when the caller sent none.
     */
    private String mSkuId;
    private String mProductTypeTitle;
    /**
     * Label texts used by initView, so initData must run first.
     */
    private TotalTitleData totalText;
    /**
     * Created in getAdapter and shared with the adapter.
     */
    private ArrayList<CorrelationOrderReserveManagerResponse.ListBean> mListBeans;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        totalText = GoodsManageFactory.create(action).getManagerTotleContent();
        mSkuId = intent.getStringExtra("sku_id");
        mProductTypeTitle = intent.getStringExtra("title");
    }

    @Override
    protected BasePageMRecyclerBaseAdapter getAdapter() {
        mListBeans = new ArrayList<>();
        return new RHGoodsStatisticsAdapter(this, mListBeans);
    }

    @Override
    protected void initView() {
        mTvTotalDelivered.setText(totalText.getTotalLeftText());
        mTvTotalUnDelivered.setText(totalText.getTotalCenterText());
        mTvTotalReserve.setText(totalText.getTotalRightText());
        mTvDeliveredName.setText(totalText.getTotalLeftText());
        mTvUnDeliveredName.setText(totalText.getTotalCenterText());
        mTvReservationName.setText(totalText.getTotalRightText());
        // Zeros shown until the first response arrives.
        mTvTotalDeliveredCount.setText(String.valueOf(0));
        mTvTotalUnDeliveredCount.setText(String.valueOf(0));
        mTvTotalReserveCount.setText(String.valueOf(0));
        super.initView();
    }

    @Override
    protected void refresh(int pager) {
        super.refresh(pager);
        // String.valueOf(null) gives the text "null", so without a sku_id extra the request
        // carries sku_id "null".
        mParams.put("sku_id", String.valueOf(mSkuId));
        mPresenter.loadData(pager, mParams);
    }

    @Override
    protected String getToolBarTitle() {
        return mProductTypeTitle;
    }

    @Override
    public void processData(int principal, CorrelationOrderReserveManagerResponse reserveResponse) {
        // Each total is formatted with the quantity precision setting and BigDecimal.ZERO as the
        // fallback.
        ReservationGoodsResponse.Total total = reserveResponse.getTotal();
        mTvTotalDeliveredCount.setText(PrecisionStrategyHelper.stringToString(total.getShippedQuantityTotal(), BigDecimal.ZERO,  PrecisionAndStrategy.getQUANTITY(),true));
        mTvTotalUnDeliveredCount.setText(PrecisionStrategyHelper.stringToString(total.getUnshippedQuantityTotal(), BigDecimal.ZERO,  PrecisionAndStrategy.getQUANTITY(),true));
        mTvTotalReserveCount.setText(PrecisionStrategyHelper.stringToString(total.getReserveQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(),true));
        // Stored so the base class can stop loading further pages.
        mIsLastPage = reserveResponse.isLast();
        List<CorrelationOrderReserveManagerResponse.ListBean> jsonListData = reserveResponse.getList();
        // principal tells the base class whether to replace or append these rows.
        setDataAndRefresh(principal, mListBeans, jsonListData);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_goods_history_statistics;
    }
}
