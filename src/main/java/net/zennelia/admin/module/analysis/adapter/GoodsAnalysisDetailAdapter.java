/*
 * Fills the four text columns of item_info for goods-analysis rows, choosing between two row forms
 * by whether the bean has a name. Named rows show name, quantity and a relative time. Unnamed rows
 * show colour name, price at self-price precision, quantity with its unit multiplier, and the
 * time. A bean whose statusEnable is false gets gray text in the first two columns and a
 * strike-through on the first column.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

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
import net.zennelia.lib.core.bean.GoodsAnalysisDetailResponse;

public class GoodsAnalysisDetailAdapter extends MBaseAdapter<GoodsAnalysisDetailResponse.ListBean, GoodsAnalysisDetailAdapter.ViewHolder> {
    /**
     * Both colours are resolved once in the constructor rather than on every bind.
     */
    private int grayColor;
    private int blackColor;

    public GoodsAnalysisDetailAdapter(Context context, List<GoodsAnalysisDetailResponse.ListBean> analysisDetailBeanList) {
        super(analysisDetailBeanList, context, R.layout.item_info);
        grayColor = ContextCompat.getColor(context, R.color.gray97);
        blackColor = ContextCompat.getColor(context, R.color.black);
    }

    @Override
    public ViewHolder getHolder(View view, int position) {
        return new ViewHolder(view);
    }

    @Override
    public void getItemView(ViewHolder holder, GoodsAnalysisDetailResponse.ListBean bean) {
        // ctime is read as seconds and scaled to milliseconds before the relative date is built.
        String date = DateUtils.getTodayInterval(NumberFormatUtils.strToLong(bean.getCtime(), 0L) * 1000L, AppTypeUtils.isForeign());
        if (bean.getName() != null) {//分析详情
            holder.mTv1.setText(bean.getName());
            holder.mTv2.setText("");
            holder.mTv3.setText(String.format("%s", bean.getQuantity()));
            holder.mTv4.setText(date);
        }else {  //分析明细
            holder.mTv1.setText(bean.getColorName());
           holder.mTv2.setText(PrecisionStrategyHelper.stringToString(bean.getPrice(), BigDecimal.ZERO, PrecisionAndStrategy.getPRICE_SELF()));
            // A unit number of "1" shows the bare quantity; any other value shows quantity times
            // unit, so quantity 5 and unit "12" give "5x12".
            if (TextUtils.equals(bean.getUnitNumber(), "1")) {
                holder.mTv3.setText(String.format("%s", bean.getQuantity()));
            } else {
                holder.mTv3.setText(String.format("%sx%s", bean.getQuantity(), bean.getUnitNumber()));
            }
            holder.mTv4.setText(date);
        }

        // The colour is set in both states because recycled rows would otherwise keep the previous
        // item's colour.
        holder.mTv1.setTextColor(bean.statusEnable() ? blackColor : grayColor);
        holder.mTv2.setTextColor(bean.statusEnable() ? blackColor : grayColor);

        TextPaint paint = holder.mTv1.getPaint();

        if (!bean.statusEnable()) {
            // setFlags replaces every paint flag with the strike-through bit alone, clearing
            // antialiasing. The else branch clears only that bit, and setAntiAlias below restores
            // smoothing in both cases.
            paint.setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            paint.setFlags(paint.getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        }
        paint.setAntiAlias(true);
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
