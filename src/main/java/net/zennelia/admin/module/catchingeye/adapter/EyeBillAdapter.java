/*
 * Lists EyeHistory records as bill rows showing month, id, fee and payment state. getItemView()
 * parses the creation time into a shared Calendar to print the year and month. Both the status
 * text and its background are chosen from getIsPay(), where only the value 1 counts as paid.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import com.solriro.zennelia.common.utils.DateUtils;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BasePageMRecyclerBaseAdapter;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import net.zennelia.lib.core.bean.EyeHistory;

public class EyeBillAdapter extends BasePageMRecyclerBaseAdapter<EyeHistory, EyeBillAdapter.ViewHolder> {
    static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.number)
        TextView number;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.status)
        TextView status;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * One Calendar is reused for every bind instead of being created per row, and it keeps the
     * last parsed date between calls.
     */
    private final Calendar cal = Calendar.getInstance();

    public EyeBillAdapter(Context ct, List<EyeHistory> list) {
        super(ct, list);
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, @NonNull EyeHistory item, final int position) {
        // With an empty creation time nothing is parsed, and nothing is written to the time view.
        if (!TextUtils.isEmpty(item.getCtime())) {
            Date date = DateUtils.stringToDate(item.getCtime());
            cal.setTime(date);
            // Calendar months count from 0, hence the +1. A March date prints as the year, then 年,
            // then 3月.
            holder.time.setText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月");
        }
        holder.number.setText(String.valueOf(item.getId()));
        holder.price.setText(String.valueOf(item.getFee()));
        // Any value other than 1, such as 0, shows the unpaid text and background.
        holder.status.setText(mContext.getString(item.getIsPay() == 1 ? R.string.Client_trade_payed : R.string.Order_noPay));
        holder.status.setBackgroundResource(item.getIsPay() == 1 ? R.drawable.bg_supplier : R.drawable.bg_shop_id);
    }

    @Override
    public EyeBillAdapter.ViewHolder getHolder(@NonNull View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_eye_bill;
    }
}
