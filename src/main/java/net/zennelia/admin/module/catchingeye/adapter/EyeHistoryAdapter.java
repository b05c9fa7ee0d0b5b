/*
 * Shows each EyeHistory record as one line with its creation date and time. The creation string is
 * parsed with DateUtils. Year, month and day are read through a shared Calendar, while hour and
 * minute come straight from the Date.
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

public class EyeHistoryAdapter extends BasePageMRecyclerBaseAdapter<EyeHistory, EyeHistoryAdapter.ViewHolder> {
    static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.time)
        TextView mTime;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Reused across binds rather than created per row.
     */
    private final Calendar cal = Calendar.getInstance();

    public EyeHistoryAdapter(Context ct, List<EyeHistory> list) {
        super(ct, list);
    }

    @Override
    public void getItemView(@NonNull ViewHolder holder, @NonNull EyeHistory item, final int position) {
        // Rows with an empty creation time get no text written.
        if (!TextUtils.isEmpty(item.getCtime())) {
            Date date = DateUtils.stringToDate(item.getCtime());
            cal.setTime(date);
            // Minutes below 10 get a leading zero, so 5 becomes "05". Hours are not padded, so
            // hour 9 and minute 5 print as 9:05.
            Object minute = date.getMinutes() < 10 ? "0" + date.getMinutes() : date.getMinutes();
            holder.mTime.setText(cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日  " + date.getHours() + ":" + minute);
        }
    }

    @Override
    public ViewHolder getHolder(@NonNull View itemView) {
        return new ViewHolder(itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_eye_history;
    }
}
