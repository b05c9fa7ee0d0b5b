/*
 * Shows totals for a reserved or pre-bought item above a paged list of ReservationInfo rows. The
 * toolbar title and tip come from the "title" and "title_2" intent extras, and the three
 * total-column headers come from the IGoodsManage chosen by action. refresh asks the presenter for
 * a page only for "pre.sell.manage", "pre.buy.manage" and "part.shipping.manage". processData
 * formats the totals, colors the undelivered total and merges the page into the adapter's list.
 * The vip entry of mParams is removed on destroy.
 */
package net.zennelia.admin.module.reservation;

import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.RMGoodsDetailAdapter;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.IGoodsManage;
import net.zennelia.admin.module.reservation.presenter.ReservationManagerGoodsDetailPresenter;
import net.zennelia.lib.core.bean.GoodsDetailReserveManagerResponse;
import net.zennelia.lib.core.bean.ReservationInfo;

/**
 * 商品详情  显示预留或预购商品的总数量等详情
 */
public class ReservationManagerGoodsDetailActivity extends BaseReservationHMActivity<ReservationManagerGoodsDetailPresenter> implements ReservationManagerGoodsDetailPresenter.ReservationManagerGoodsDetailView {
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    @BindView(R.id.tv_total_delivered_quantity)
    TextView mTvTotalDeliveredQuantity;
    @BindView(R.id.tv_total_undelivered_quantity)
    TextView mTvTotalUndeliveredQuantity;
    @BindView(R.id.tv_total_reservation_quantity)
    TextView mTvTotalReservationQuantity;
    @BindView(R.id.tv_total_title_left)
    TextView mTvTotalTitleLeft;
    @BindView(R.id.tv_total_title_center)
    TextView mTvTotalTitleCenter;
    @BindView(R.id.tv_total_title_right)
    TextView mTvTotalTitleRight;

    /**
     * Owned jointly with the adapter: created in getAdapter and refilled by setDataAndRefresh.
     */
    private ArrayList<ReservationInfo> mListBeans;

    private String mSmallTitleContent;
    private String mTitleContent;

    private IGoodsManage iGoodsManage;

    @Override
    protected void initData() {
        super.initData();
        Intent intent = getIntent();
        mSmallTitleContent = intent.getStringExtra("title_2");
        mTitleContent = intent.getStringExtra("title");
        // initView reads iGoodsManage and fails if it is still null, so initData has to run first.
        iGoodsManage = GoodsManageFactory.create(action);
    }

    @Override
    protected void initView() {
        mTvTip.setText(mSmallTitleContent);

        mTvTotalTitleLeft.setText(iGoodsManage.getManagerTotleContent().getTotalLeftText());
        mTvTotalTitleCenter.setText(iGoodsManage.getManagerTotleContent().getTotalCenterText());
        mTvTotalTitleRight.setText(iGoodsManage.getManagerTotleContent().getTotalRightText());

        super.initView();
    }

    @Override
    protected void refresh(int pageIndex) {
        super.refresh(pageIndex);
        // Any other action, including the history ones that processData still handles, sends no
        // request.
        if ("pre.sell.manage".equals(action) || "pre.buy.manage".equals(action)) {
            mPresenter.loadData(pageIndex, mParams);
        } else if ("part.shipping.manage".equals(action)) {
            mPresenter.getShippingClientByVip(pageIndex, mParams);
        }
    }

    @Override
    protected BasePageMRecyclerBaseAdapter getAdapter() {
        mListBeans = new ArrayList<>();
        return new RMGoodsDetailAdapter(this, mListBeans, action);
    }

    @Override
    protected String getToolBarTitle() {
        return mTitleContent;
    }

    @Override
    public void processData(int page, GoodsDetailReserveManagerResponse data) {
        GoodsDetailReserveManagerResponse.TotalBean total = data.getTotal();
        // The delivered and undelivered totals, and the reservation total below, all go through
        // the same formatter with the quantity precision.
        mTvTotalDeliveredQuantity.setText(PrecisionStrategyHelper.stringToString(total.getShipped_quantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        mTvTotalUndeliveredQuantity.setText(PrecisionStrategyHelper.stringToString(total.getUnshipped_quantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));

        // The unshipped total string is parsed again here only to test whether it is above zero.
        boolean more = BigDecimalUtils.moreThanZero(BigDecimalUtils.stringToBigdecimal(total.getUnshipped_quantity_total()));
        // Example: an unshipped total of 3 turns the text orange for the sell and shipping actions
        // but leaves its color unchanged for the buy and receive actions, while a total of 0 sets
        // it black for every action.
        if (more) {
            switch (action) {
                case "pre.sell.history":
                case "pre.sell.manage":
                case "shipping.history":
                case "part.shipping.manage":
                    mTvTotalUndeliveredQuantity.setTextColor(getResources().getColor(R.color.orange));

                    break;
                default:
            }
        } else {
            mTvTotalUndeliveredQuantity.setTextColor(getResources().getColor(R.color.black));
        }

        // Pre-sell and pre-buy actions show the reserve quantity total, while shipping and
        // receiving actions show getOneNumTotal. Any other action leaves the text as it was.
        switch (action) {
            case "pre.buy.history":
            case "pre.buy.manage":
            case "pre.sell.history":
            case "pre.sell.manage":
                mTvTotalReservationQuantity.setText(PrecisionStrategyHelper.stringToString(total.getReserve_quantity_total(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
            case "part.shipping.manage":
            case "shipping.history":
            case "receive.history":
            case "part.receiving.manage":
                mTvTotalReservationQuantity.setText(PrecisionStrategyHelper.stringToString(total.getOneNumTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;

            default:
        }

        // mIsLastPage is taken from the same response before its rows are merged into the list.
        mIsLastPage = data.isLast();
        List<ReservationInfo> list = data.getList();
        setDataAndRefresh(page, mListBeans, list);
    }

    @Override
    protected void onDestroy() {
        // Drops the vip key from mParams before the base teardown, so it is not left in the map.
        mParams.remove("vip");
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reservation_manager_goods_detail;
    }
}
