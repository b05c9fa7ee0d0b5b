package net.zennelia.admin.widget;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter and shows header views above its rows. The wrapped adapter keeps
 * its own positions: row p of the list is its row p minus the number of headers, and its change
 * notices are passed on shifted the same way.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderViewRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** Header i has view type HEADER_TYPE + i, far below any type the wrapped adapter uses. */
    private static final int HEADER_TYPE = Integer.MIN_VALUE;
    private final RecyclerView.Adapter wrapped;
    private final List<View> headers = new ArrayList<>();

    public HeaderViewRecyclerAdapter(RecyclerView.Adapter wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int start, int count) {
                notifyItemRangeChanged(start + headers.size(), count);
            }

            @Override
            public void onItemRangeInserted(int start, int count) {
                notifyItemRangeInserted(start + headers.size(), count);
            }

            @Override
            public void onItemRangeRemoved(int start, int count) {
                notifyItemRangeRemoved(start + headers.size(), count);
            }

            @Override
            public void onItemRangeMoved(int from, int to, int count) {
                notifyDataSetChanged();
            }
        });
    }

    public void addHeaderView(View view) {
        headers.add(view);
        notifyItemInserted(headers.size() - 1);
    }

    @Override
    public int getItemCount() {
        return headers.size() + wrapped.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return position < headers.size() ? HEADER_TYPE + position : wrapped.getItemViewType(position - headers.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType >= HEADER_TYPE && viewType < HEADER_TYPE + headers.size()) {
            return new RecyclerView.ViewHolder(headers.get(viewType - HEADER_TYPE)) {
            };
        }
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= headers.size()) {
            // Bound through the wrapped adapter, so a row's adapter position is its own (below).
            wrapped.bindViewHolder(holder, position - headers.size());
        }
    }

    @Override
    public int findRelativeAdapterPositionIn(@NonNull RecyclerView.Adapter<? extends RecyclerView.ViewHolder> adapter,
                                             @NonNull RecyclerView.ViewHolder holder, int localPosition) {
        return adapter == wrapped ? localPosition - headers.size() : super.findRelativeAdapterPositionIn(adapter, holder, localPosition);
    }
}
