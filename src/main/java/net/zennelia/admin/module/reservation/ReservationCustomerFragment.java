/*
 * Shows one shop's per-customer reservation totals and rows and turns taps into navigation.
 * lazyLoad reads action and data from the arguments, and initViews formats the shipped, unshipped
 * and reserved totals, choosing the reserved column and the unshipped colour by action. Taps go
 * through itemClick. On the receiving and buy manage screens a row first tries to open customer
 * info through goToCustomerInfo. Otherwise the fragment posts the host activity's params as sticky
 * event 119 and opens the goods detail screen. newInstance stores only data, so action comes from
 * setAction, and reload swaps in new data and rebuilds.
 */
package net.zennelia.admin.module.reservation;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;
import com.wansir.lib.logger.Logger;
import com.wansir.lib.ui.widget.WithoutScrollListView;

import java.math.BigDecimal;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.core.ParamsBuilder;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.customer.CustomerInfoActivity;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.reservation.adapter.ReservationCustomerItemAdapter;
import net.zennelia.admin.util.SimpleGson;
import net.zennelia.admin.util.rxBus.BaseEventSticky;
import net.zennelia.admin.util.rxBus.RxBus;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.ReservationGoodsDetailResponse;
import net.zennelia.lib.core.bean.ReservationInfo;

@SuppressLint("ValidFragment")
public class ReservationCustomerFragment extends BaseFragment {

    @BindView(R.id.tv_sold)
    TextView tvSold;
    @BindView(R.id.tv_unsold)
    TextView tvUnsold;
    @BindView(R.id.tv_reservation)
    TextView tvReservation;
    @BindView(R.id.listView)
    WithoutScrollListView listView;
    @BindView(R.id.ll_total_item)
    LinearLayout mLLTotalItem;

    /**
     * Screen mode string that picks totals, colours and click routes. setAction keeps it in this
     * field and also mirrors it into the arguments.
     */
    private String action;
    private ReservationGoodsDetailResponse.ReservationCustomerDetailForShop data;
    private ReservationCustomerItemAdapter reservationCustomerItemAdapter;
    private PluginCheckHelper pluginCheckHelper;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reservation_goods;
    }

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        Bundle arguments = getArguments();
        // A value already set by setAction takes precedence. The arguments are read only when the
        // field is still null.
        if (action == null) {
            action = arguments.getString("action");
        }
        data = arguments.getParcelable("data");
        initViews();
    }

    private void initViews() {
        pluginCheckHelper = new PluginCheckHelper();
        Logger.i("-----action:" + action + " " + "data.getReservationInfoList():" + (data == null ? null : data.getReservationInfoList()));
        if (data != null) {
            tvSold.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
            tvUnsold.setText(PrecisionStrategyHelper.stringToString(data.getTotal().getUnShippedQuantityTotal(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));

            /**
             * 未售数字颜色规则：
             * 页面【预约管理>按商品预约】中“未售数字”的颜色，若未售数字>0，则显示橙色；=0，则显示黑色
             * 页面【预约管理>按商品发货】中“未售数字”的颜色，若未售数字>0，则显示橙色；=0，则显示黑色
             * 页面【预约记录>商品】中“未售数字”的颜色，若未售数字>0，则显示橙色；=0，则显示黑色
             * 页面【备货记录>商品】中“未售数字”的颜色，若未售数字>0，则显示橙色；=0，则显示黑色
             */
            if (BigDecimalUtils.stringToDoubleNoLimit(data.getTotal().getUnShippedQuantityTotal()) > 0) {
                // Only the shipping and selling actions turn a positive number orange; the buying
                // and receiving actions leave the current colour. Zero or below resets to black
                // for every action. For example, on pre.buy.manage "0" shows black while "3" keeps
                // the prior colour.
                switch (action) {
                    case "part.shipping.manage":
                    case "shipping.history":
                    case "pre.sell.history":
                    case "pre.sell.manage":
                        tvUnsold.setTextColor(getResources().getColor(R.color.orange));
                        break;
                    case "pre.buy.history":
                    case "pre.buy.manage":
                    case "part.receiving.manage":
                    case "receive.history":
                        break;
                }
            } else {
                tvUnsold.setTextColor(getResources().getColor(R.color.black));
            }

            // Shipping and receiving screens show the one-number total in the reservation column,
            // and buying and selling screens show the reserved quantity total. Any other action
            // leaves the text as it was.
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

            // A new adapter is built on each call, so reload fully replaces the list contents and
            // its listeners.
            reservationCustomerItemAdapter = new ReservationCustomerItemAdapter(data.getReservationInfoList(), mContext, action);
            listView.setAdapter(reservationCustomerItemAdapter);
            // The total row passes -1, which itemClick treats as meaning no single customer.
            mLLTotalItem.setOnClickListener(v -> itemClick(-1));
            listView.setOnItemClickListener((parent, view, position, id) -> {
                        itemClick(position);
                    }
            );
        }
    }

    public void itemClick(int position) {
        // On these two manage screens the total row does nothing, and a row opens customer info
        // when it can. If that does not happen, control falls through to the goods detail path
        // below.
        if ("part.receiving.manage".equals(action) || "pre.buy.manage".equals(action)) {

            if (position == -1) {
                return;
            }
            boolean isJumpSucceed = goToCustomerInfo(position);
            if (isJumpSucceed) {
                return;
            }
        }

        BaseManageGoodsDetailActivity activity = (BaseManageGoodsDetailActivity) getActivity();
        ParamsBuilder builder = activity.getParamsBuilder();
        // shop_id is added into the host activity's builder before that builder is built and
        // posted below.
        builder.put("shop_id", activity.getCurrentShop().getId());
        Intent intent = new Intent(mContext, ReservationManagerGoodsDetailActivity.class);
        StringBuilder titleSB = new StringBuilder();
        titleSB.append(activity.getCurrentShop().getName());

        // 点击合计字段时 position == -1
        if (position != -1) {
            // Rows whose vip is "0" open no detail screen at all.
            if ("0".equals(data.getReservationInfoList().get(position).getVip())) {
                return;
            }
            builder.put("vip", data.getReservationInfoList().get(position).getVip());
            // The title is built as the shop name, then the vip name for a row, then the time
            // text, joined by dots: Shop.Vip.Time for a row, or Shop.Time for the total row.
            titleSB.append(".").append(reservationCustomerItemAdapter.getVipName(data.getReservationInfoList().get(position)));
        }

        titleSB.append(".").append(activity.timeForString());
        intent.putExtra("title", activity.getItemRef());
        intent.putExtra("title_2", titleSB.toString());
        // Posted sticky before startActivity, so the parameters are already on the bus before the
        // detail screen exists.
        RxBus.getDefault().postSticky(new BaseEventSticky<>(119, builder.build()));
        intent.setAction(action);
        startActivity(intent);
    }

    /**
     * Returns true only when it started CustomerInfoActivity. A false result sends itemClick on to
     * the goods detail path.
     */
    private boolean goToCustomerInfo(int position) {
        ReservationInfo reservationInfo = data.getReservationInfoList().get(position);
        long clientId;
        try {
            // A null or non-numeric client id throws NumberFormatException and becomes -1. Like a
            // literal -1 id, that means no customer and the method returns false.
            clientId = Long.valueOf(reservationInfo.getClientId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
            clientId = -1;
        }

        if (clientId == -1) {
            return false;
        }

        CustomerInfoBean bean = new CustomerInfoBean(clientId);
        int type = -1;

        // Sell and shipping modes map to customer type 1, and buy and receiving modes map to type
        // 2; any other action leaves the bean's type unset here. Since itemClick calls this only
        // for the buy and receiving manage actions, those calls set type 2.
        switch (action) {
            case "pre.sell.manage":
                type = 0;
                break;
            case "part.shipping.manage":
                type = 1;
                break;
            case "pre.buy.manage":
                type = 2;
                break;
            case "part.receiving.manage":
                type = 3;
                break;
        }

        if (type == 0 || type == 1) {
            bean.setType(1);
        } else if (type == 2 || type == 3) {
            bean.setType(2);
        }

        // When the plugin check declines the click, the method returns false and the caller falls
        // back to the goods detail screen.
        if (!pluginCheckHelper.onCustomerClick(mContext, bean, "", null)) {
            return false;
        }

        Intent intent = new Intent(mContext, CustomerInfoActivity.class);
        // The bean is passed as a JSON string under the json extra.
        intent.putExtra("json", SimpleGson.getInstance().toJson(bean));
        mContext.startActivity(intent);
        return true;
    }

    /**
     * Replaces data and rebuilds all views and listeners using the current action.
     */
    public void reload(ReservationGoodsDetailResponse.ReservationCustomerDetailForShop data) {
        this.data = data;
        initViews();
    }

    public void setAction(String action) {
        this.action = action;
        // The action is also written to the arguments so lazyLoad can read it back whenever the
        // field is null.
        getArguments().putString("action", action);
    }

    /**
     * Only data goes into the arguments; action is supplied separately through setAction.
     */
    public static Fragment newInstance(ReservationGoodsDetailResponse.ReservationCustomerDetailForShop data) {
        ReservationCustomerFragment mFragment = new ReservationCustomerFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("data", data);
        mFragment.setArguments(bundle);
        return mFragment;
    }

}
