/*
 * An option list variant whose rows react only to a normal click: a click reports the option with
 * the long-click flag false and then closes the dialog, and no long-click handler is set.
 */
package net.zennelia.admin.module.more.adapter;

import android.app.Dialog;
import android.content.Context;

import java.util.List;

import net.zennelia.admin.module.more.BottomSheet;
import net.zennelia.admin.module.more.Option;

public class FlowOptionAdapter extends OptionAdapter {

    public FlowOptionAdapter(Context context, List<Option> data, BottomSheet.OnOptionClickListener listener, Dialog dialog) {
        super(context, data, listener, dialog);
    }

    @Override
    public void getItemView(ViewHolder holder, final Option item, int position) {
        holder.name.setText(item.getName());
        holder.imageView.setImageResource(item.getRes());
        holder.square.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.onOptionClick(false, item);
            }
            // Dismissal runs even when no listener is set.
            mDialog.dismiss();
        });
    }
}
