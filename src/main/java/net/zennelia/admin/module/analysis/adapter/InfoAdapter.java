/*
 * Binds goods analysis records into item_info rows for the record list: colour name, price,
 * quantity times unit count, and a time relative to today.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.List;

import net.zennelia.admin.AppTypeUtils;
import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.admin.util.NumberFormatUtils;
import net.zennelia.lib.core.bean.GoodsAnalysisInfoBean;

public class InfoAdapter extends MBaseAdapter<GoodsAnalysisInfoBean, InfoAdapter.ViewHolder> {

    private List<GoodsAnalysisInfoBean> array;
    private Context mContext;

    InfoAdapter(List<GoodsAnalysisInfoBean> array, Context context) {
        super(array, context, R.layout.item_info);
        mContext = context;
        this.array = array;
    }

    @Override
    public ViewHolder getHolder(View convertView, int position) {
        return new ViewHolder(convertView);
    }

    @Override
    public void getItemView(ViewHolder holder, GoodsAnalysisInfoBean bean) {
        holder.tv1.setText(bean.getColorName());
        holder.tv2.setText(bean.getPrice());
        String quantity = bean.getQuantity();
        String unitNumber = bean.getUnitNumber();
        // Quantity and unit count stay strings joined by an x, so "3" and "6" become "3x6".
        holder.tv3.setText(String.format("%sx%s", quantity, unitNumber));

        // ctime is taken as seconds and multiplied by 1000 to give the millisecond timestamp
        // DateUtils receives. The 0L argument is the value used when the string does not parse.
        long timestamp = NumberFormatUtils.strToLong(bean.getCtime(), 0L) * 1000L;
        String time = DateUtils.getTodayInterval(timestamp, AppTypeUtils.isForeign());
        holder.tv4.setText(time);
    }

    static class ViewHolder extends BaseViewHolder {

        @BindView(R.id.tv1)
        TextView tv1;
        @BindView(R.id.tv2)
        TextView tv2;
        @BindView(R.id.tv3)
        TextView tv3;
        @BindView(R.id.tv4)
        TextView tv4;

        public ViewHolder(View view) {
            super(view);
        }
    }
}
