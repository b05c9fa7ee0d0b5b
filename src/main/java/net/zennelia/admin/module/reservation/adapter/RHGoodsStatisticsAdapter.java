/*
 * Paged recycler adapter that shows one statistics row per
 * CorrelationOrderReserveManagerResponse.ListBean: transaction time plus shipped, unshipped and
 * total reserved quantities. Each quantity string is formatted through PrecisionStrategyHelper
 * with the QUANTITY precision strategy and written to a text view bound by ButterKnife in
 * ViewHolder.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.content.Context;
import android.view.View;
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
import net.zennelia.lib.core.bean.CorrelationOrderReserveManagerResponse;

public class RHGoodsStatisticsAdapter extends BasePageMRecyclerBaseAdapter<CorrelationOrderReserveManagerResponse.ListBean, RHGoodsStatisticsAdapter.ViewHolder> {
    public RHGoodsStatisticsAdapter(Context context, List<CorrelationOrderReserveManagerResponse.ListBean> list) {
        super(context, list);
    }

    @Override
    public void getItemView(ViewHolder holder, CorrelationOrderReserveManagerResponse.ListBean data, int position) {
        String transaction_time = data.getTransaction_time();
        // Stays 0 when parsing fails; Long.valueOf throws NumberFormatException for null as well
        // as for non-numeric text, so either case shows the time for epoch 0 rather than crashing
        // the bind.
        long time = 0;
        try {
            time = Long.valueOf(transaction_time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // transaction time is in seconds
        holder.mTvTime.setText(DateUtils.formatDate(1000 * time, AppTypeUtils.isForeign()));
        // The shipped quantity goes into mTvSold, which is bound to R.id.tv_price.
        holder.mTvSold.setText(PrecisionStrategyHelper.stringToString(data.getShipped_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        // The unshipped quantity goes into mTvUnsold, which is bound to R.id.tv_count.
        holder.mTvUnsold.setText(PrecisionStrategyHelper.stringToString(data.getUnshipped_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
        // The total reserved quantity goes into mTvReserve, which is bound to R.id.tv_subTotal.
        holder.mTvReserve.setText(PrecisionStrategyHelper.stringToString(data.getTotal_reserve_quantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true));
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.goods_sku_item;
    }

    static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.tv_time)
        TextView mTvTime;
        @BindView(R.id.tv_count)
        TextView mTvUnsold;
        @BindView(R.id.tv_price)
        TextView mTvSold;
        @BindView(R.id.tv_subTotal)
        TextView mTvReserve;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
