/*
 * Bridges RecyclerView's ItemTouchHelper to a list adapter. The helper asks this callback which
 * gestures are allowed, and each drag step or swipe is forwarded as adapter positions to the
 * ItemTouchHelperAdapter given at construction. Long-press drag and swipe are both off until the
 * setters switch them on, which must happen before the user touches the list.
 */
package com.solriro.common.letterSearch.sort;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Both gates start false, so a new callback reacts to no gesture on its own, even though
     * getMovementFlags always allows both.
     */
    private boolean isLongPressDragEnabled = false;
    private boolean isItemViewSwipeEnabled = false;
    private final ItemTouchHelperAdapter mAdapter;

    public ItemTouchHelperCallback(ItemTouchHelperAdapter adapter) {
        this.mAdapter = adapter;
    }

    /**
     * 是否可长按拖拽
     *
     * @param longPressDragEnabled
     */
    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.isLongPressDragEnabled = longPressDragEnabled;
    }

    /**
     * 是否可滑动
     *
     * @param itemViewSwipeEnabled
     */
    public void setItemViewSwipeEnabled(boolean itemViewSwipeEnabled) {
        this.isItemViewSwipeEnabled = itemViewSwipeEnabled;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return isLongPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return isItemViewSwipeEnabled;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // The flags permit vertical drag and horizontal swipe on every row; the two booleans above
        // decide whether the helper actually starts these gestures.
        int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragFlags, swipeFlags);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        mAdapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        mAdapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    public interface ItemTouchHelperAdapter {
        void onItemMove(int fromPosition, int toPosition);

        void onItemDismiss(int position);
    }
}
