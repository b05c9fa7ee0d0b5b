/*
 * Relays every change event from the adapter it observes onto the wrapping adapter, so the list
 * that observes the wrapper gets the same notifications. Each override first calls the base
 * method, then the matching notify call with the same positions. A range move is passed on as a
 * single-item move from fromPosition to toPosition.
 */
package com.zennelia.moudle.widget.tableview;

import androidx.recyclerview.widget.RecyclerView;

public class HeadDataObserver extends RecyclerView.AdapterDataObserver {

    private HeadWrapperAdapter mWrapperAdapter;

    public HeadDataObserver(HeadWrapperAdapter adapter) {
        mWrapperAdapter = adapter;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        // On a full reset the wrapper rebinds all its items, header included.
        mWrapperAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount) {
        super.onItemRangeChanged(positionStart, itemCount);
        mWrapperAdapter.notifyItemRangeChanged(positionStart, itemCount);

    }

    @Override
    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        super.onItemRangeChanged(positionStart, itemCount, payload);
        mWrapperAdapter.notifyItemRangeChanged(positionStart, itemCount, payload);
    }

    @Override
    public void onItemRangeInserted(int positionStart, int itemCount) {
        super.onItemRangeInserted(positionStart, itemCount);
        mWrapperAdapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        super.onItemRangeMoved(fromPosition, toPosition, itemCount);
        mWrapperAdapter.notifyItemMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemRangeRemoved(int positionStart, int itemCount) {
        super.onItemRangeRemoved(positionStart, itemCount);
        mWrapperAdapter.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
