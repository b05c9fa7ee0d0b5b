/*
 * Shows one goods item's history rows and a totals bar for the actions pre.sell.history,
 * pre.buy.history, shipping.history and receive.history. initData adds goods_id from the intent to
 * mParams, and initView sets the three total titles from the GoodsManageFactory entry for the
 * action. refresh maps the action to one of two presenter calls. processData formats the totals,
 * colours the unshipped total, and merges the rows into mListBeans, the same list the adapter was
 * given. Taps on rows or the totals bar open either a statistics screen or a related-order screen;
 * for the latter the params are posted as a sticky RxBus event first.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.core.DataManager;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.RHGoodsDetailAdapter;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.IGoodsManage;
import net.zennelia.admin.module.reservation.presenter.ReservationHistoryGoodsDetailPresenter;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.GoodsDetailReserveHistoryResponse;
import net.zennelia.lib.core.bean.ReservationGoodsResponse;
import net.zennelia.lib.core.bean.ReservationInfo;
import net.zennelia.lib.core.bean.Shop;
import net.zennelia.admin.util.rxBus.Event;

/**
 * **搜索商品类别**                           搜索商品类别》
 *
 *
 * 包含
 * pre.buy.history–预购即供应商预约                  预购》
 * pre.sell.history–预售即客户预约                     预售》
 * shipping.history        出库的历史记录单                  出库》
 * receive.history       入库的历史记录单                   入库》
 *
 */
//预购即供应商预约
//预售即客户预约
//出库的历史记录单
//入库的历史记录单
public class ReservationHistoryGoodsDetailActivity extends BaseReservationHMActivity<ReservationHistoryGoodsDetailPresenter>
        implements ReservationHistoryGoodsDetailPresenter.ReservationHistoryGoodsDetailView {
    @BindView(R.id.tv_total_sold_quantity)
    TextView mTvTotalSoldCount;
    @BindView(R.id.tv_total_unsold_quantity)
    TextView mTvTotalUnsoldCount;
    @BindView(R.id.tv_total_reservation_quantity)
    TextView mTvTotalReservationCount;
    @BindView(R.id.tv_total_title_left)
    TextView mTvTotalTitleLeft;
    @BindView(R.id.tv_total_title_center)
    TextView mTvTotalTitleCenter;
    @BindView(R.id.tv_total_title_right)
    TextView mTvTotalTitleRight;
    @BindView(R.id.ll_total_item)
    LinearLayout mLLTotalItem;
    /**
     * Toolbar title read from the "title" extra.
     */
    private String mTitleContent;
    /**
     * Created in getAdapter and shared with the adapter, so setDataAndRefresh changes what the
     * list shows.
     */
    private ArrayList<ReservationInfo> mListBeans;
    /**
     * Time label from the intent; null makes startToRGDetailActivity use the "All" string.
     */
    private String timeFormat;

    @Override
    protected void initData() {
        super.initData();
        // -1 means no goods_id extra; then, or when mParams is null, the filter stays as the base
        // class built it.
        long goodsId = getIntent().getLongExtra("goods_id", -1);
        if (goodsId != -1 && mParams != null) {
            mParams.put("goods_id", String.valueOf(goodsId));
        }
        mTitleContent = getIntent().getStringExtra("title");
        timeFormat=getIntent().getStringExtra("timeFormat");
    }

    public String getTimeFormat(){
        return timeFormat;
    }

    /**
     * Resolves the shop_id filter to a shop name. A missing shop_id gives the "all shops" string;
     * if no shop matches, or mParams is null, the result is empty; if ids repeat, the last match
     * wins.
     */
    public String getCurrentShopName() {
        List<Shop> shops = DataManager.getInstance().getShops();
        String shopName = "";
        if (mParams != null) {
            String shopId = mParams.get("shop_id");
            if (shopId == null) return getString(R.string.Option_chose_allShop);
            for (Shop shop : shops) {
                // Compared as text because shop_id is stored as a string in mParams.
                if (String.valueOf(shop.getId()).equals(shopId)) {
                    shopName = shop.getName();
                }
            }
        }
        return shopName;
    }

    @Override
    protected void initView() {
        // Titles are set before super.initView, so they are in place before the base setup runs.
        IGoodsManage manage = GoodsManageFactory.create(action);
        mTvTotalTitleLeft.setText(manage.getManagerTotleContent().getTotalLeftText());
        mTvTotalTitleCenter.setText(manage.getManagerTotleContent().getTotalCenterText());
        mTvTotalTitleRight.setText(manage.getManagerTotleContent().getTotalRightText());
        super.initView();
    }

    @Override
    protected BasePageMRecyclerBaseAdapter getAdapter() {
        mListBeans = new ArrayList<>();
        return new RHGoodsDetailAdapter(this, mListBeans, action);
    }

    @Override
    protected String getToolBarTitle() {
        return mTitleContent;
    }

    @Override
    protected void refresh(int pager) {
        super.refresh(pager);
        // Unknown actions keep -1, and neither case of the next switch matches, so no request is
        // made.
        int themeStyle = -1;
        switch (action) {
            case "pre.sell.history":
                themeStyle = 0;
                break;
            case "pre.buy.history":
                themeStyle = 1;
                break;
            case "shipping.history":
                themeStyle = 2;
                break;
            case "receive.history":
                themeStyle = 3;
                break;
        }
        switch (themeStyle) {
            case 0:
            case 1:
                // Pre-order histories use the reservation detail query.
                mPresenter.loadData(pager, mParams);
                break;
            case 2:
            case 3:
                // Shipping and receiving histories use the shipping goods detail query.
                mPresenter.clientShippingGoodsDetail(pager, mParams);
                break;
        }
    }


    @Override
    public void processData(int principal, GoodsDetailReserveHistoryResponse detailReserveResponse) {
        ReservationGoodsResponse.Total total = detailReserveResponse.getTotal();
        mTvTotalSoldCount.setText(PrecisionStrategyHelper.stringToString(total.getShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(),true));
        mTvTotalUnsoldCount.setText(PrecisionStrategyHelper.stringToString(total.getUnshippedQuantityTotal(), BigDecimal.ZERO,  PrecisionAndStrategy.getQUANTITY(),true));
        // Parsed with 0 as the default; e.g. "5" gives 5.0, so the colour switch below runs, while
        // "0" falls to black.
        double unshippedQuantityTotal = BigDecimalUtils.stringToDoubleNoLimit(total.getUnshippedQuantityTotal(), 0);
        if (unshippedQuantityTotal > 0.0) {
            //未出数量大于0：出库类为橙色，入库类为黑色
            switch (action) {
                case "pre.buy.history":
                case "pre.buy.manage":
                case "receive.history":
                case "part.receiving.manage":
                    mTvTotalUnsoldCount.setTextColor(getResources().getColor(R.color.black));
                    break;
                case "shipping.history":
                case "pre.sell.manage":
                case "pre.sell.history":
                case "part.shipping.manage":
                    mTvTotalUnsoldCount.setTextColor(getResources().getColor(R.color.orange));
                    break;
            }
        } else {
            mTvTotalUnsoldCount.setTextColor(getResources().getColor(R.color.black));
        }

        // Pre-order actions show the reserved quantity total; shipping and receiving actions show
        // getOneNumTotal. Other actions leave the text unchanged.
        switch (action) {
            case "pre.buy.history":
            case "pre.buy.manage":
            case "pre.sell.manage":
            case "pre.sell.history":
                mTvTotalReservationCount.setText(PrecisionStrategyHelper.stringToString(total.getReserveQuantityTotal(), BigDecimal.ZERO,  PrecisionAndStrategy.getQUANTITY(),true));
                break;
            case "part.shipping.manage":
            case "shipping.history":
            case "part.receiving.manage":
            case "receive.history":
                mTvTotalReservationCount.setText(PrecisionStrategyHelper.stringToString(total.getOneNumTotal(), BigDecimal.ZERO,  PrecisionAndStrategy.getQUANTITY(),true));
                break;
        }
        // Stored so the base class can stop loading further pages.
        mIsLastPage = detailReserveResponse.isLast();
        List<ReservationInfo> jsonListData = detailReserveResponse.getList();
        // principal is passed through unchanged so the base class decides whether to replace or
        // append the rows.
        setDataAndRefresh(principal, mListBeans, jsonListData);
    }

    @OnClick(R.id.ll_total_item)
    public void onTatalClick(View v) {
        // For pre-order histories the totals bar does nothing; otherwise it acts as a row tap with
        // no row, i.e. across all SKUs.
        if ("pre.sell.history".equals(action) || "pre.buy.history".equals(action)) {
            return;
        }
        onItemClick(null);
    }

    /**
     * A null data opens the statistics screen without sku_id or title extras.
     */
    public void onItemClick(ReservationInfo data) {
        switch (action) {
            //预购即供应商预约              预购
            case "pre.buy.history":
                //预售即客户预约                  预售
            case "pre.sell.history":
                //历史不下单商品统计
                Intent intent = new Intent(mContext, ReservationHistoryGoodsStatisticsActivity.class);
                intent.setAction(action);
                if (data != null) {
                    intent.putExtra("sku_id", data.getSkuId());
                    // Title is the item ref and colour joined by a space, e.g. "A100 Red".
                    intent.putExtra("title", data.getItemRef() + " " + data.getColor());
                }
                startActivity(intent);
                break;
            default:
                //过往商品相关订单
                startToRGDetailActivity(data);
                break;
        }
    }

    /**
     * Builds the title shop.colour+size.time; e.g. shop "Main", colour "Red", size "M" and a null
     * time format give "Main.RedM." followed by the "All" string. Without data, only the shop and
     * time parts are used and sku_id is not added.
     */
    public void startToRGDetailActivity(ReservationInfo data) {
        Map<String, String> params = getParams_2();
        String shopID = params.get("shop_id");
        Intent intent = new Intent(mContext, ReservationManagerCorrelationOrderActivity.class);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(getCurrentShopName());
        if (data != null) {
            params.put("sku_id", data.getSkuId());
            stringBuilder.append(".").append(data.getColorName()).append(data.getSizeName());
        }
        stringBuilder.append(".").append(getTimeFormat()==null?getString(R.string.All): getTimeFormat());
        intent.putExtra("title", stringBuilder.toString());
        intent.setAction(action);
        // Posted before startActivity so the related-order screen receives these params as a
        // sticky event.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(Event.EVENT_RESERVATION_FILTER_PARAMS, params));
        startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reservation_history_goods_detail;
    }
}
