/*
 * Puts header views at the top of a RecyclerView, followed by one row per list item. Adapter
 * positions are split by the header count. Header rows get view types below zero that index the
 * headers list, and every item uses type 0 with the subclass's layout, holder and binding. Clicks
 * are wired at bind time and find the item from the holder's current position.
 */
package net.zennelia.admin.base.baseRecyclerAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with header views above the items of its list. Positions passed to the
 * item callbacks are positions in the list (headers not counted).
 */
public abstract class BaseHeadFooterAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i gets view type -1000 + i, so two headers get -1000 and -999. onCreateViewHolder
     * undoes this by subtracting the base.
     */
    private static final int TYPE_HEADER_BASE = -1000;

    protected Context mContext;
    protected List<T> list;
    private final List<View> headers = new ArrayList<>();

    public BaseHeadFooterAdapter(Context context, List<T> list) {
        this.mContext = context;
        this.list = list;
    }

    public abstract int getLayoutId();

    public abstract VH getHolder(@NonNull View view);

    public abstract void getItemView(@NonNull VH holder, @NonNull T item, int position);

    public void onItemClick(@NonNull VH holder, @NonNull T item, int position) {
    }

    protected void onItemLongClick(VH holder, T item, int position) {
    }

    /**
     * True to have long presses reach onItemLongClick.
     */
    protected boolean useLongClick() {
        return false;
    }

    public void addHeader(View header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public int getHeaderCount() {
        return headers.size();
    }

    public void setData(List<T> list) {
        // Only the reference is replaced and nothing is notified here, so the rows change when the
        // caller notifies the adapter.
        this.list = list;
    }

    public List<T> getDataList() {
        return list;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headers.size()) {
            return TYPE_HEADER_BASE + position;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return headers.size() + (list == null ? 0 : list.size());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType < 0 && viewType - TYPE_HEADER_BASE < headers.size()) {
            View header = headers.get(viewType - TYPE_HEADER_BASE);
            // A view can have only one parent, so a header still attached to an earlier row is
            // detached before it is wrapped again.
            if (header.getParent() instanceof ViewGroup) {
                ((ViewGroup) header.getParent()).removeView(header);
            }
            return new RecyclerView.ViewHolder(header) {
            };
        }
        return getHolder(LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position < headers.size()) {
            return;
        }
        final VH itemHolder = (VH) holder;
        // With 2 headers, position 3 binds list index 1.
        int index = position - headers.size();
        getItemView(itemHolder, list.get(index), index);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time rather than captured at bind, so a click
                // after inserts or removals still reaches the item shown now. NO_POSITION (-1)
                // gives a negative index and is skipped.
                int at = holder.getAdapterPosition() - headers.size();
                if (at >= 0 && at < list.size()) {
                    onItemClick(itemHolder, list.get(at), at);
                }
            }
        });
        if (useLongClick()) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    int at = holder.getAdapterPosition() - headers.size();
                    if (at >= 0 && at < list.size()) {
                        onItemLongClick(itemHolder, list.get(at), at);
                    }
                    // Returning true consumes the long press, so no click is fired after it.
                    return true;
                }
            });
        }
    }
}
