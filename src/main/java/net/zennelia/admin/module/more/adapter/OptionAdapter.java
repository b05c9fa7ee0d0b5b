/*
 * Lists Option items in a dialog. Each row shows the option's name and image, and a tap or long
 * press reports the option to the listener and then dismisses the dialog. Subclasses reuse the
 * listener and dialog fields to change what a row does when clicked.
 */
package net.zennelia.admin.module.more.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.baseRecyclerAdapter.BaseRViewHolder;
import com.zennelia.base.MRecyclerBaseAdapter;
import net.zennelia.admin.module.more.BottomSheet;
import net.zennelia.admin.module.more.Option;

public class OptionAdapter extends MRecyclerBaseAdapter<Option, OptionAdapter.ViewHolder> {
    protected BottomSheet.OnOptionClickListener mListener;
    /**
     * Dismissed after every click or long click, so it must be non-null before any row is clicked.
     */
    protected Dialog mDialog;

    public OptionAdapter(Context context, List<Option> data, BottomSheet.OnOptionClickListener listener, Dialog dialog) {
        super(context, data);
        mListener = listener;
        mDialog = dialog;
    }

    @Override
    public int getLayoutId() {
        // The row layout must contain every view the holder binds, or binding throws.
        return R.layout.item_option;
    }

    @Override
    public void getItemView(ViewHolder holder, Option item, int position) {
        holder.name.setText(item.getName());
        holder.imageView.setImageResource(item.getRes());
        holder.square.setOnClickListener((v) -> {
            itemClick(false, item);
            mDialog.dismiss();
        });
        holder.square.setOnLongClickListener(v -> {
            itemClick(true, item);
            mDialog.dismiss();
            // Returning true consumes the long press, so the normal click listener does not also
            // fire.
            return true;
        });
    }

    /**
     * A null listener is tolerated, and the click is then ignored.
     */
    private void itemClick(boolean longClick, final Option item) {
        if (mListener != null) {
            mListener.onOptionClick(longClick, item);
        }
    }

    @Override public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends BaseRViewHolder {
        @BindView(R.id.text) TextView name;
        @BindView(R.id.square) View square;
        @BindView(gm.android.admin.R.id.iv_icon) ImageView imageView;
        public ViewHolder(View view) {
            super(view);
        }
    }
}
