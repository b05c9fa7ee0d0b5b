/*
 * Holds an adapter, a position, a HolderData, a view holder and a sub-position, and on click
 * passes them with the clicked view to the adapter's handler, so each bound view gets a listener
 * carrying its own values.
 */
package net.zennelia.admin.module.goods.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.module.goods.GoodsMultiEditActivity;

public final class GoodsMultiEditAdapterClickListener implements View.OnClickListener {
    private final GoodsMultiEditAdapter adapter;
    private final int position;
    private final GoodsMultiEditActivity.HolderData data;
    private final RecyclerView.ViewHolder holder;
    private final int subPosition;

    public GoodsMultiEditAdapterClickListener(GoodsMultiEditAdapter adapter, int position, GoodsMultiEditActivity.HolderData data, RecyclerView.ViewHolder holder, int subPosition) {
        this.adapter = adapter;
        this.position = position;
        this.data = data;
        this.holder = holder;
        this.subPosition = subPosition;
    }

    @Override
    public final void onClick(View view) {
        // The position and sub-position are the values captured at construction, not read from the
        // holder at click time.
        adapter._lambda$onBindViewHolder$0$GoodsMultiEditAdapter(position, data, holder, subPosition, view);
    }
}
