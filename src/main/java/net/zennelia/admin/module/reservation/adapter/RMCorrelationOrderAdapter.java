/*
 * Paged recycler adapter that lists customer orders linked to a reservation, showing order number,
 * client, time and quantities. The action string decides whether the time goes in the main time
 * field or in the pending block together with unshipped quantities. Tapping a row opens the
 * order's document in NWebActivity, built from its doc_sn and number.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.module.web.NWebActivity;
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;

public class RMCorrelationOrderAdapter extends BasePageMRecyclerBaseAdapter<CorrelationOrderReserveManagerResponse.ListBean, RMCorrelationOrderAdapter.ViewHolder> {
    private String action;

    public RMCorrelationOrderAdapter(Context context, List<CorrelationOrderReserveManagerResponse.ListBean> list, String action) {
        super(context, list);
        this.action = action;
    }

    @Override
    public void getItemView(ViewHolder holder, CorrelationOrderReserveManagerResponse.ListBean data, int position) {
        // The order number is shown with a leading "#", so 42 displays as #42.
        holder.mTvCustomerCode.setText("#" + data.getNumber());
        holder.mTvCustomerName.setText(data.getClient_name());

        // Falls back to 0 when transaction_time is null or not numeric; the value is in seconds
        // and is scaled by 1000 to milliseconds below, so 1700000000 becomes 1700000000000.
        long transactionTime = 0;
        try {
            transactionTime = Long.valueOf(data.getTransaction_time());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // pre-sell/pre-buy orders show the time in place of the pending block
        if ("pre.sell.manage".equals(action) || "pre.buy.manage".equals(action)) {
            holder.llUndo.setVisibility(View.GONE);
            holder.mTvCustomerOrderTime.setText(DateUtils.getTodayInterval(1000 * transactionTime, AppTypeUtils.isForeign()));
        } else {
            holder.llUndo.setVisibility(View.VISIBLE);
            // Cleared explicitly because recycled holders may still carry a time written by a
            // manage-style row.
            holder.mTvCustomerOrderTime.setText("");
            holder.mTvUndoTop.setText(DateUtils.getTodayInterval(1000 * transactionTime, AppTypeUtils.isForeign()));
            // Shows the unshipped total with the single-unit count in brackets, so 12 and 3
            // display as 12(3).
            holder.mTvUndoBottom.setText(PrecisionStrategyHelper.stringToString(data.getUnshipped_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true) + "(" + PrecisionStrategyHelper.stringToString(data.getUnshipped_quantity_one(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true) + ")");
        }

        // Follows the same pattern for the reserved total and its single-unit count, whatever the
        // action.
        holder.mTvCustomerOrderQuantity.setText(PrecisionStrategyHelper.stringToString(data.getTotal_reserve_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true) + "(" + PrecisionStrategyHelper.stringToString(data.getTotal_reserve_one_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true) + ")");

    }

    @Override
    public void onItemClick(ViewHolder holder, CorrelationOrderReserveManagerResponse.ListBean data, int position) {
        // Calls the base click handling first, then starts the order view.
        super.onItemClick(holder, data, position);
        String docSn = data.getDoc_sn();
        Intent intent = NWebActivity.viewOrder(mContext, docSn, data.getNumber());
        mContext.startActivity(intent);
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_reservation_correlation_order;
    }

    static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.tv_customer_code)
        TextView mTvCustomerCode;
        @BindView(R.id.tv_customer_name)
        TextView mTvCustomerName;
        @BindView(R.id.tv_customer_order_time)
        TextView mTvCustomerOrderTime;
        @BindView(R.id.tv_customer_order_quantity)
        TextView mTvCustomerOrderQuantity;
        @BindView(R.id.ll_undo)
        LinearLayout llUndo;
        @BindView(R.id.tv_undo_top)
        TextView mTvUndoTop;
        @BindView(R.id.tv_undo_bottom)
        TextView mTvUndoBottom;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
