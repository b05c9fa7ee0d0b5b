/*
 * Binds reservation records into a paged recycler list and opens the client's details when a row
 * is tapped. Each row shows the client name, the sold quantity, the unsold quantity and a booked
 * quantity. The action string passed to the constructor decides three things: which field fills
 * the booked column, whether a positive unsold count turns orange, and which type the tapped
 * client bean gets. getLayoutId and getHolder supply the row layout and holder, getItemView fills
 * a row, and onItemClick builds a CustomerInfoBean for PluginCheckHelper.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.helper.PluginCheckHelper;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.CrashReportUtil;
import net.zennelia.admin.util.ResourceUtil;
import net.zennelia.lib.core.bean.CustomerInfoBean;
import net.zennelia.lib.core.bean.ReservationInfo;

/**
 * --------------------------------------------------
 * 输入/采购/预售/预购事务中选择商品后进去的商品详情列表的Adapter
 * --------------------------------------------------
 */
public class RMGoodsDetailAdapter extends BasePageMRecyclerBaseAdapter<ReservationInfo, RMGoodsDetailAdapter.ViewHolder> {

    /**
     * Action key set once at construction and matched against fixed strings in both switches of
     * getItemView and in onItemClick; a key that matches no case leaves the booked column text
     * unchanged and the click type at -1.
     */
    private String action;
    /**
     * A single helper is created per adapter and reused for every row click.
     */
    private final PluginCheckHelper pluginCheckHelper;

    public RMGoodsDetailAdapter(Context mContext, List<ReservationInfo> list, String action) {
        super(mContext, list);
        this.action = action;
        pluginCheckHelper  = new PluginCheckHelper();
    }

    @Override
    public void getItemView(ViewHolder holder, ReservationInfo bean, int position) {
        holder.mTvCustomerName.setText(bean.getClientName());
        // BigDecimal.ZERO is passed as the default, with quantity precision, when formatting the
        // sold text.
        holder.mTvDeliveredQuantity.setText(PrecisionStrategyHelper.stringToString(bean.getSold(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));

        // The unsold value is parsed once because it feeds both the displayed text and the orange
        // check further down.
        BigDecimal unDeliverd = PrecisionStrategyHelper.stringToBigDecimal(bean.getUnsold(), BigDecimal.ZERO);
        holder.mTvUnDeliveredQuantity.setText(PrecisionStrategyHelper.bigDecimalToString(unDeliverd, PrecisionAndStrategy.getPRICE(), true));

        // Shipping and receiving actions fill the booked column from getOneNum, and pre-sell and
        // pre-buy actions fill it from getReservation.
        switch (action) {
            case "part.shipping.manage":
            case "shipping.history":
            case "part.receiving.manage":
            case "receive.history":
                //部分收货、部分发货管理 显示了总的货量
                holder.mTvBookingQuantity.setText(PrecisionStrategyHelper.stringToString(bean.getOneNum(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;

            case "pre.sell.manage":
            case "pre.sell.history":
            case "pre.buy.manage":
            case "pre.buy.history":
                holder.mTvBookingQuantity.setText(PrecisionStrategyHelper.stringToString(bean.getReservation(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
                break;
        }

        //未发货数大于0的时候改颜色为橙色
        boolean flag = false;
        // Only the four shipping-side actions turn on highlighting, so receiving and pre-buy rows
        // stay black even when units are unsold.
        switch (action){
            case "part.shipping.manage":
            case "pre.sell.manage":
            case "shipping.history":
            case "pre.sell.history":
                flag = true;
                break;
            default:
                break;
        }

        // Both branches set a colour so a recycled row that was orange is reset. For example,
        // unsold "3" under pre.sell.manage shows orange, the same value under pre.buy.manage shows
        // black, and "0" is always black.
        if(BigDecimalUtils.moreThanZero(unDeliverd) && flag){
            holder.mTvUnDeliveredQuantity.setTextColor(ResourceUtil.getColor(R.color.orange));
        }else{
            holder.mTvUnDeliveredQuantity.setTextColor(ResourceUtil.getColor(R.color.black));
        }

    }

    @Override
    public void onItemClick(ViewHolder holder, ReservationInfo bean, int position) {
        boolean stop = false;
        long id=-1;
        try {
            // Stops on a null bean, a null id, or an id at or below zero. For example, "0" and
            // "-5" stop here, while "abc" throws and is handled by the catch below.
            if(bean == null || bean.getClientId() == null || Long.valueOf(bean.getClientId()) <= 0){
                stop = true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            stop = true;
            // An unparseable client id is logged, reported and treated like a missing one, so the
            // click does nothing.
            CrashReportUtil.recErrorMsg(e);
        }

        if(stop) {
            return;
        }

        try {
            // The id is parsed again for use; if this parse fails, id keeps -1 and the check below
            // returns.
            id = Long.valueOf(bean.getClientId());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if(id == -1){
            return;
        }
        CustomerInfoBean infoBean = new CustomerInfoBean(id);
        int type = -1;
        // part.shipping.manage and pre.sell.manage map to 1, pre.buy.manage to 2 and
        // part.receiving.manage to 3; history actions and others stay at -1.
        switch (action){
            case "part.shipping.manage":
                type = 1;
                break;
            case "pre.sell.manage":
                type = 1;
                break;
            case "pre.buy.manage":
                type = 2;
                break;
            case "part.receiving.manage":
                type = 3;
                break;
            default:
                break;
        }
        // 1: 客户, 2: 供应商
        switch (type) {
            // Types 2 and 3 both become bean type 2, and -1 skips setType entirely.
            case 1:
                infoBean.setType(1);
                break;
            case 2:
            case 3:
                infoBean.setType(2);
                break;
            default:
                break;
        }
        // The bean is passed with an empty string and null as the last two arguments.
        pluginCheckHelper.onCustomerClick(mContext, infoBean, "", null);
    }

    @Override
    public ViewHolder getHolder(View v) {
        return new ViewHolder(v);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reservation_manager_goods_detail;
    }

    static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.tv_customer_name)
        TextView mTvCustomerName;
        @BindView(R.id.tv_delivered_quantity)
        TextView mTvDeliveredQuantity;
        @BindView(R.id.tv_undelivered_quantity)
        TextView mTvUnDeliveredQuantity;
        @BindView(R.id.tv_booking_quantity)
        TextView mTvBookingQuantity;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
