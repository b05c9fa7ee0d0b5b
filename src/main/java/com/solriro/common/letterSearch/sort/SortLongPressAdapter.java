/*
 * RecyclerView adapter for the sort screen. It shows each SortModel's name in a single TextView
 * row and answers ItemTouchHelperCallback's drag steps by reordering its list.
 */
package com.solriro.common.letterSearch.sort;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.base.MRecyclerBaseAdapter;
import com.solriro.common.R;
import com.solriro.common.letterSearch.comment.SortModel;

import java.util.Collections;
import java.util.List;

public class SortLongPressAdapter extends MRecyclerBaseAdapter<SortModel, SortLongPressAdapter.ViewHolder>
        implements ItemTouchHelperCallback.ItemTouchHelperAdapter {

    public SortLongPressAdapter(Context context, List<SortModel> list) {
        super(context, list);
    }

    @Override
    public void getItemView(ViewHolder holder, SortModel model, int position) {
        holder.tvName.setText(model.getName());
    }

    @Override
    public int getLayoutId() {
        return R.layout.duokecommon_item_sort_long_press;
    }

    @Override
    public ViewHolder getHolder(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvName;

        public ViewHolder(View view) {
            super(view);
            tvName = (TextView) view.findViewById(R.id.tv_name);
        }
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        // Swapping the two entries matches notifyItemMoved when they are neighbours, as in a drag
        // over one row at a time. For example, dragging row 0 of A, B, C down two rows gives swaps
        // (0,1) then (1,2), leaving B, C, A.
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemDismiss(int position) {

    }
}
