/*
 * Fills the four text columns of item_info for a goods-analysis detail list of client or supplier
 * rows, choosing the row layout from the action string given at construction. The client action
 * shows name and quantity, and adds a relative time unless the show mode is All. The supplier
 * action shows company name, quantity at quantity precision and relative time. Any other action
 * sets no text.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.solriro.zennelia.common.utils.DateUtils;

import java.math.BigDecimal;
import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.module.analysis.ClientShowMode;
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.lib.core.bean.GoodsAnalysisCustomerDetailResponse;

public class GoodsAnalysisClientDetailAdapter extends MBaseAdapter<GoodsAnalysisCustomerDetailResponse.ClientBean, GoodsAnalysisClientDetailAdapter.ViewHolder> {

    /**
     * Stays null until setClientShowType is called, and null takes the non-All branch, so the mode
     * should be set before rows are bound.
     */
    private ClientShowMode clientShowMode;

    /**
     * Compared with two fixed action strings on every bind to pick supplier or client columns.
     */
    private String action;

    public GoodsAnalysisClientDetailAdapter(Context context, List<GoodsAnalysisCustomerDetailResponse.ClientBean> beanList, String action) {
        super(beanList, context, R.layout.item_info);
        this.action = action;
    }

    @Override
    public ViewHolder getHolder(View view, int position) {
        return new ViewHolder(view);
    }

    @Override
    public void getItemView(ViewHolder holder, GoodsAnalysisCustomerDetailResponse.ClientBean bean) {
        if ("view.client.goods.analysis.detail".equals(action)) {
            // In All mode the quantity moves to the last column and no time is shown.
            if (clientShowMode == ClientShowMode.All) {
                holder.mTv1.setText(bean.getName());
                holder.mTv2.setText("");
                holder.mTv3.setText("");
                holder.mTv4.setText(String.format("%s", bean.getQuantity()));
            } else {
                holder.mTv1.setText(bean.getName());
                holder.mTv2.setText("");
                holder.mTv3.setText(String.format("%s", bean.getQuantity()));
                // ctime is read as seconds and multiplied by 1000 for milliseconds, with 0L passed
                // as the fallback value.
                holder.mTv4.setText(DateUtils.getTodayInterval(NumberFormatUtils.strToLong(bean.getCtime(),0L) * 1000, AppTypeUtils.isForeign()));
            }
        } else if ("view.supplier.goods.analysis.detail".equals(action)) {
            holder.mTv1.setText(bean.getCompanyName());
            holder.mTv2.setText("");
            // The quantity is formatted with the quantity precision, and BigDecimal.ZERO is passed
            // as the default for a missing value.
            holder.mTv3.setText(String.format("%s", PrecisionStrategyHelper.stringToString(bean.getQuantityOne(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY(), true)));
            holder.mTv4.setText(DateUtils.getTodayInterval(NumberFormatUtils.strToLong(bean.getCtime(),0L) * 1000, AppTypeUtils.isForeign()));
        }
    }

    /**
     * Changes only the field, so rows already drawn keep their layout until they are bound again.
     */
    public void setClientShowType(ClientShowMode clientShowMode) {
        this.clientShowMode = clientShowMode;
    }

    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.tv1)
        TextView mTv1;
        @BindView(R.id.tv2)
        TextView mTv2;
        @BindView(R.id.tv3)
        TextView mTv3;
        @BindView(R.id.tv4)
        TextView mTv4;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
