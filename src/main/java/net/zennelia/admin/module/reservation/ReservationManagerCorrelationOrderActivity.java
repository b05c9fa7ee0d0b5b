/*
 * Shows a paged list of orders tied to a reservation item. The IGoodsManage chosen from the action
 * in initData supplies a SparseArray of titles, read by position for the toolbar and the two
 * optional column headers. refresh picks a presenter call by action. processData merges each
 * returned page into the list the adapter owns. The sku_id entry of mParams is removed when the
 * screen is destroyed.
 */
package net.zennelia.admin.module.reservation;

import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.module.reservation.adapter.RMCorrelationOrderAdapter;
import net.zennelia.admin.module.reservation.config.GoodsManageFactory;
import net.zennelia.admin.module.reservation.config.IGoodsManage;
import net.zennelia.admin.module.reservation.presenter.ReservationManagerCorrelationOrderPresenter;
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;

/**
 * 关联订单
 */
public class ReservationManagerCorrelationOrderActivity extends BaseReservationHMActivity<ReservationManagerCorrelationOrderPresenter> implements ReservationManagerCorrelationOrderPresenter.ReservationManagerCorrelationOrderView {
    /**
     * Created in getAdapter and handed to the adapter, so filling it in setDataAndRefresh changes
     * what the adapter shows.
     */
    private List<CorrelationOrderReserveManagerResponse.ListBean> mListBeans;
    @BindView(R.id.tv_tip)
    TextView mTvTip;
    private String mSmallTitleContent;
    @BindView(R.id.tv_manage_correlation_center)
    TextView mTvCenter;
    @BindView(R.id.tv_manage_correlation_right)
    TextView mTvRight;
    private IGoodsManage iGoodsManage;

    /**
     * 标题
     */
    public static int RM_CORRELATION_ORDER_TITLE;
    public static int RM_CORRELATION_ORDER_TITLE_LEFT = 1;
    public static int RM_CORRELATION_ORDER_TITLE_CENTER = 2;
    public static int RM_CORRELATION_ORDER_TITLE_RIGHT = 3;

    @Override
    protected String getToolBarTitle() {
        // RM_CORRELATION_ORDER_TITLE has no initializer, so the lookup uses key 0 unless it is
        // assigned elsewhere; SparseArray.get returns null for a missing key.
        return iGoodsManage.getCorrelationInitData().get(RM_CORRELATION_ORDER_TITLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_reservation_manager_correlation_order;
    }

    @Override
    protected BasePageMRecyclerBaseAdapter getAdapter() {
        mListBeans = new ArrayList<>();
        return new RMCorrelationOrderAdapter(this, mListBeans, action);
    }

    @Override
    protected void initData() {
        super.initData();
        // iGoodsManage is set only here, so getToolBarTitle and setSubTitle need initData to have
        // run first.
        this.iGoodsManage = GoodsManageFactory.create(action);
        mSmallTitleContent = getIntent().getStringExtra("title");
    }

    @Override
    protected void initView() {
        mTvTip.setText(mSmallTitleContent);
        setSubTitle(mTvCenter, RM_CORRELATION_ORDER_TITLE_CENTER);
        setSubTitle(mTvRight, RM_CORRELATION_ORDER_TITLE_RIGHT);

        super.initView();
    }

    /**
     * Looks up the title at pos, for example 2 for the center column; a null array or a null or
     * empty title leaves the view's text and visibility as the layout defines them.
     */
    private void setSubTitle(TextView tv, int pos) {
        SparseArray<String> content = iGoodsManage.getCorrelationInitData();
        if (content == null) {
            return;
        }
        String str = content.get(pos);
        if (!TextUtils.isEmpty(str)) {
            tv.setText(str);
            tv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void refresh(int pageIndex) {
        super.refresh(pageIndex);
        // Actions outside both groups match no case, so no request is made for that page.
        switch (action) {
            case "pre.sell.manage":
            case "pre.buy.manage":
                mPresenter.loadData(pageIndex, mParams);
                break;
            case "part.receiving.manage":
            case "part.shipping.manage":
            case "pre.buy.history":
            case "receive.history":
            case "pre.sell.history":
            case "shipping.history":
                mPresenter.getDocByShippingSkuId(pageIndex, mParams);
                break;
            default:
        }
    }

    @Override
    public void processData(int pageIndex, CorrelationOrderReserveManagerResponse data) {
        // mIsLastPage is taken from the same response before its rows are merged.
        mIsLastPage = data.isLast();
        List<CorrelationOrderReserveManagerResponse.ListBean> list = data.getList();
        setDataAndRefresh(pageIndex, mListBeans, list);
    }

    @Override
    protected void onDestroy() {
        // Removes the sku_id key from mParams before the base teardown, so the entry does not stay
        // in the map.
        mParams.remove("sku_id");
        super.onDestroy();
    }

}
