/*
 * Shows one shop's per-style reservation totals and rows for a goods and opens the related-order
 * screen on tap. lazyLoad reads action, data and packageNum from the arguments. initViews formats
 * the totals and picks the reservation column and unshipped colour by action. It shows a stock
 * total only on the pre-sell manage screen with packageNum 1, and builds a BaseReservationAdapter.
 * A tap on the total row or a style row posts the host activity's params as sticky event 119,
 * adding sku_id for a row, and starts ReservationManagerCorrelationOrderActivity. The reload
 * overloads change data or packageNum and rebuild the views.
 */
package net.zennelia.admin.module.reservation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.wansir.lib.ui.widget.WithoutScrollListView;

import java.math.BigDecimal;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.BaseReservationAdapter;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse;
import net.zennelia.lib.core.bean.ReservationInfo;

@SuppressLint("ValidFragment")
public class ReservationGoodsFragment extends BaseFragment {

    /**
     * Argument key for packageNum. A missing key reads as 0 through Bundle.getInt, and 0 hides the
     * stock column.
     */
    public static final String PACKAGE_NUM = "package_num";

    @BindView(R.id.tv_sold)
    TextView tvSold;
    @BindView(R.id.tv_unsold)
    TextView tvUnsold;
    @BindView(R.id.tv_reservation)
    TextView tvReservation;
    @BindView(R.id.tv_stock)
    TextView tvStock;
    @BindView(R.id.listView)
    WithoutScrollListView listView;
    @BindView(R.id.ll_total_item)
    LinearLayout mLLTotalItem;

    private String action;
    private ReservationGoodsDetailResponse.ReservationGoodsDetailForShop data;
    private BaseReservationAdapter adapter;
    /**
     * Passed to the adapter, and compared with 1 to decide whether the stock total is shown.
     */
    private int packageNum;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reservation_goods;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        Bundle arguments = getArguments();
        // A value already set by setAction wins. The argument is read only when the field is still
        // null.
        if (action == null) {
            action = arguments.getString("action");
        }
        data = arguments.getParcelable("data");
        packageNum = arguments.getInt(PACKAGE_NUM);
        initViews();
    }

    public void initViews() {
        if (data != null) {
            tvSold.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            tvUnsold.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getUnShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            // Shipping and receiving screens show the one-number total, and buying and selling
            // screens show the reserved total. Any other action leaves the text unchanged.
            switch (action) {
                case "part.shipping.manage":
                case "shipping.history":
                case "part.receiving.manage":
                case "receive.history":
                    tvReservation.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getOneNumTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                    break;
                case "pre.buy.history":
                case "pre.buy.manage":
                case "pre.sell.history":
                case "pre.sell.manage":
                    tvReservation.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getReserveQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                    break;
            }

            /**
             * 未售数字颜色规则：
             * 页面【预约管理>按商品预约】中“未售数字”的颜色，若未售数字>0，则显示橙色；=0，则显示黑色
             * 页面【预约管理>按商品发货】中“未售数字”的颜色，若未售数字>0，则显示橙色；=0，则显示黑色
             * 页面【预约记录>商品】中“未售数字”的颜色，若未售数字>0，则显示橙色；=0，则显示黑色
             * 页面【备货记录>商品】中“未售数字”的颜色，若未售数字>0，则显示橙色；=0，则显示黑色
             */
            switch (action) {
                // Only shipping and selling screens recolour the number: orange when the unshipped
                // count is positive and black otherwise, so "2" is orange and "0" is black. Buying
                // and receiving screens never recolour it here.
                case "part.shipping.manage":
                case "shipping.history":
                case "pre.sell.manage":
                case "pre.sell.history":
                    if (BigDecimalUtils.stringToDoubleNoLimit(data.getTotal().getUnShippedQuantityTotal()) > 0) {
                        tvUnsold.setTextColor(getResources().getColor(R.color.orange));
                    } else {
                        tvUnsold.setTextColor(getResources().getColor(R.color.black));
                    }
                    break;
            }

            // The stock column appears only when both conditions hold; pre.sell.manage with
            // packageNum 2 hides it. It reuses the one-number total.
            if ("pre.sell.manage".equals(action) && 1 == packageNum) {
                tvStock.setVisibility(View.VISIBLE);
                tvStock.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getOneNumTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            } else {
                tvStock.setVisibility(View.GONE);
            }

            // The adapter is rebuilt on every initViews call, so a new packageNum from reload
            // reaches it through setPackageNum below.
            adapter = new BaseReservationAdapter(data.getReservationInfoList(), mContext, action);

            adapter.setPackageNum(packageNum);

            listView.setAdapter(adapter);
            adapter.setType(1);
            // The total row passes null, meaning the whole goods rather than a single style.
            mLLTotalItem.setOnClickListener(v -> startToRGDetailActivity(null));
            listView.setOnItemClickListener((adapterView, view, position, l) ->
                    startToRGDetailActivity(data.getReservationInfoList().get(position)));
        }
    }

    /**
     * A null reservationInfo opens the whole goods with no sku_id and the title Shop.Time. A row
     * adds sku_id and appends colour and size with no separator between them, giving for example
     * Shop.RedL.Time.
     */
    private void startToRGDetailActivity(ReservationInfo reservationInfo) {
        BaseManageGoodsDetailActivity activity = (BaseManageGoodsDetailActivity) getActivity();
        ParamsBuilder builder = activity.getParamsBuilder();
        builder.put("shop_id", activity.getCurrentShop().getId());
        //点击记录是查看 商品 或者 商品的 单个 款式
        Intent intent = new Intent(mContext, ReservationManagerCorrelationOrderActivity.class);
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(activity.getCurrentShop().getName());
        if (reservationInfo != null) {
            builder.put("sku_id", reservationInfo.getSkuId());
            stringBuilder.append(".").append(reservationInfo.getColorName()).append(reservationInfo.getSizeName());
        }
        stringBuilder.append(".").append(activity.timeForString());
        intent.putExtra("title", stringBuilder.toString());
        intent.setAction(action);
        // Posted sticky before startActivity, so the params are already on the bus before the new
        // screen exists.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(119, builder.build()));

        startActivity(intent);
    }

    public void reload(ReservationGoodsDetailResponse.ReservationGoodsDetailForShop data, int packageNum) {
        this.data = data;

        this.packageNum = packageNum;
        initViews();
    }

    /**
     * Keeps the current data and action; only the package setting changes before the views are
     * rebuilt.
     */
    public void reload(int packageNum) {
        this.packageNum = packageNum;
        initViews();
    }

    public void setAction(String action) {
        this.action = action;
        // The null check means a call made before arguments exist only sets the field.
        Bundle arguments = getArguments();
        if (arguments != null) {
            arguments.putString("action", action);
        }
    }

    /**
     * setAction stores action in the arguments, so call setAction after creating the fragment.
     */
    public static Fragment newInstance(ReservationGoodsDetailResponse.ReservationGoodsDetailForShop data, int packageNum) {
        ReservationGoodsFragment mFragment = new ReservationGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        bundle.putInt(PACKAGE_NUM, packageNum);
        mFragment.setArguments(bundle);
        return mFragment;
    }
}
