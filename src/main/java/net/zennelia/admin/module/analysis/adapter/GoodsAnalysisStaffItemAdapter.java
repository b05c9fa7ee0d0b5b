/*
 * Fills the four text columns of item_info for staff goods-analysis details. The columns show
 * colour plus size name, sale price at self-price precision, sale quantity at quantity precision,
 * and a relative time built from ctime in seconds. Each bean maps straight to its row, with no
 * branching and no state beyond the list passed to MBaseAdapter.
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
import net.zennelia.admin.module.helper.PrecisionAndStrategy;
import net.zennelia.admin.module.helper.PrecisionStrategyHelper;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.lib.core.bean.StaffDetailBean;

/**
 * description：员工商品分析
 */

public class GoodsAnalysisStaffItemAdapter extends MBaseAdapter<StaffDetailBean, GoodsAnalysisStaffItemAdapter.ViewHolder> {

    /**
     * The list and the item_info layout are handed to MBaseAdapter, which owns inflation and calls
     * getHolder and getItemView.
     */
    public GoodsAnalysisStaffItemAdapter(Context context, List<StaffDetailBean> goodsDetailResponseList) {
        super(goodsDetailResponseList, context, R.layout.item_info);
    }

    @Override
    public ViewHolder getHolder(View view, int position) {
        return new ViewHolder(view);
    }

    @Override
    public void getItemView(ViewHolder holder, StaffDetailBean bean) {
        // ctime is treated as seconds and multiplied by 1000 for milliseconds, with 0L passed as
        // the fallback value.
        String date = DateUtils.getTodayInterval(NumberFormatUtils.strToLong(bean.getCtime(), 0L) * 1000, AppTypeUtils.isForeign());
        // The names are joined with no separator, so "Red" and "XL" show as "RedXL".
        holder.mTv1.setText(bean.getColorName() + bean.getSizeName());
        // Sale price uses the self-price precision, with BigDecimal.ZERO passed as the default for
        // a missing value.
        holder.mTv2.setText(PrecisionStrategyHelper.stringToString(bean.getSalePrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_SELF()));
        holder.mTv3.setText(String.format("%s", PrecisionStrategyHelper.stringToString(bean.getSaleQuantity(), BigDecimal.ZERO, PrecisionAndStrategy.getQUANTITY())));
        holder.mTv4.setText(date);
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
