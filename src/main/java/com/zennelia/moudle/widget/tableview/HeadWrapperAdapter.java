/*
 * Wraps another RecyclerView adapter and puts one header item at position 0, ahead of its items.
 * Every position after the header is shifted down by one before the inner adapter sees it. The
 * header view type sends creation to the subclass's getHeadViewHolder. Lifecycle callbacks such as
 * attach, detach and recycle pass straight through to the inner adapter.
 */
package com.zennelia.moudle.widget.tableview;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class HeadWrapperAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * 头部 viewType
     */
    public static final int TYPE_HEADER = 256;

    RecyclerView.Adapter<RecyclerView.ViewHolder> mInnerAdapter;

    public HeadWrapperAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> innerAdapter) {
        mInnerAdapter = innerAdapter;
    }

    public boolean isHeadItem(int position) {
        return position == 0;
    }

    public abstract RecyclerView.ViewHolder getHeadViewHolder(ViewGroup parent);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (TYPE_HEADER == viewType) {
            return getHeadViewHolder(parent);
        }
        return mInnerAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (isHeadItem(position)) {
            // The header holder is never bound here; it is shown just as getHeadViewHolder built
            // it.
            return;
        }
        // For example, with the header at 0, list position 3 binds inner position 2.
        mInnerAdapter.onBindViewHolder(holder, position - 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeadItem(position)) {
            return TYPE_HEADER;
        }
        return mInnerAdapter.getItemViewType(position-1);
    }

    @Override
    public int getItemCount() {
        // The count is the inner count plus the header, so a null inner adapter still gives one
        // item. For example, 5 inner rows give 6.
        return (null == mInnerAdapter ? 0 : mInnerAdapter.getItemCount()) + 1;
    }

    @Override
    public long getItemId(int position) {
        return mInnerAdapter.getItemId(position);
    }


    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewAttachedToWindow(holder);
    }

    @Override
    public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewDetachedFromWindow(holder);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        mInnerAdapter.onDetachedFromRecyclerView(recyclerView);
    }

    @Override
    public boolean onFailedToRecycleView(RecyclerView.ViewHolder holder) {
        // The inner adapter decides whether a holder that failed to recycle should be recycled
        // anyway.
        return mInnerAdapter.onFailedToRecycleView(holder);
    }

    @Override
    public void registerAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        // Observers (the list's) attach to the wrapper itself, so its own notifications reach
        // them; the inner adapter's changes come through the HeadDataObserver GMTableView adds.
        // Unregistering goes the same way, so the two calls stay paired.
        super.registerAdapterDataObserver(observer);
    }

    @Override
    public void unregisterAdapterDataObserver(RecyclerView.AdapterDataObserver observer) {
        super.unregisterAdapterDataObserver(observer);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        mInnerAdapter.onViewRecycled(holder);
    }
}
