/*
 * Shows a list of strings as editable tag rows in a RecyclerView and writes each edit back into
 * that same list. The base adapter gets the row layout from getLayoutId and builds holders through
 * getHolder. getItemView then gives each row an icon picked by its 1-based position, fills the
 * text, and subscribes to after-change events that overwrite the matching list entry.
 */
package net.zennelia.admin.module.setting.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jakewharton.rxbinding2.widget.TextViewAfterTextChangeEvent;

import java.util.ArrayList;

import net.zennelia.admin.R;
import com.zennelia.base.MRecyclerBaseAdapter;
import net.zennelia.admin.base.callback.OnRxViewCallback;
import net.zennelia.admin.util.ZenneliaUtil;
import net.zennelia.admin.util.rxUtil.RxViewUtils;

public class FlowTagAdapter extends MRecyclerBaseAdapter<String, FlowTagAdapter.ViewHolder> {

    public FlowTagAdapter(Context mContext, ArrayList<String> mList) {
        super(mContext, mList);
    }

    @Override
    public void getItemView(final ViewHolder holder, final String s, final int position) {

        // Tag colours are counted from 1, so row 0 asks getTagColor for 1, row 1 for 2, and so on.
        holder.icon.setImageResource(ZenneliaUtil.getTagColor(position + 1));
        // For a null or empty entry, neither text nor cursor position is set in this bind.
        if (!TextUtils.isEmpty(s)){
            holder.tvTag.setText(s);
            //设置光标位置
            holder.tvTag.setSelection(s.length());
        }  //set view status
        holder.tvTag.setEnabled(true);
        // Every change after editing replaces the list entry at the holder's current position.
        RxViewUtils.textAfterChanged(holder.tvTag)
                .subscribe(new OnRxViewCallback<TextViewAfterTextChangeEvent>() {
                    @Override
                    public void onResponse(TextViewAfterTextChangeEvent data) {
                        String value = data.editable().toString();
                        // The position is read when the edit happens, not taken from the bound
                        // position argument, so the write follows the holder if it was moved or
                        // rebound.
                        int current = holder.getAdapterPosition();
                        // NO_POSITION (-1) means the holder is no longer tied to an item, so the
                        // edit is dropped instead of indexing the list with -1.
                        if (current != RecyclerView.NO_POSITION) {
                            getList().set(current, value);
                        }
                    }
                });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_tag;
    }

    @Override
    public ViewHolder getHolder(View view) {

        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.tv_tag)
        EditText tvTag;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
