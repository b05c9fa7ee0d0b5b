/*
 * Lists PrintTempSetting entries in the item_right_arrow layout, one row each, with the entry's
 * name shown in the row's text view. The base adapter creates rows through getHolder and fills
 * them through getItemView.
 */
package net.zennelia.admin.module.setting.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import com.zennelia.base.BaseViewHolder;
import net.zennelia.admin.base.baseAdapter.MBaseAdapter;
import net.zennelia.lib.core.bean.PrintTempSetting;

public class PrintNumberSettingDataAdapter extends MBaseAdapter<PrintTempSetting, PrintNumberSettingDataAdapter.ViewHolder> {

    public PrintNumberSettingDataAdapter(Context context, List<PrintTempSetting> datas) {
        // The row layout is fixed here, so callers give only the data.
        super(datas, context, R.layout.item_right_arrow);
    }



    static class ViewHolder extends BaseViewHolder {
        @BindView(R.id.text)
        TextView textView;

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    @Override
    public ViewHolder getHolder(View v, int viewType) {
        return new ViewHolder(v);
    }

    @Override
    public void getItemView(ViewHolder holder, PrintTempSetting item) {
        // Only the name is shown; no other field of the entry is read.
        holder.textView.setText(item.getName());
    }
}
