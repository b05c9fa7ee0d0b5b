/*
 * Displays a list of ISearch items and hands holder creation and binding to an ISearchFunC, so one
 * adapter can serve different kinds of results. The adapter reads straight from the list passed
 * in, and its size is the item count. Long presses are reported to the hosting context.
 */
package net.zennelia.admin.module.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import net.zennelia.admin.dialog.IOnItemLongClickListener;
import net.zennelia.lib.core.bean.ISearch;

public class SearchAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ISearch> objects;
    private LayoutInflater inflater;
    private OnItemClickListener listener;
    private IOnItemLongClickListener longClickListener;
    private ISearchFunC mISearchFunC;

    /**
     * The context must implement IOnItemLongClickListener, or the cast below throws
     * ClassCastException.
     */
    public SearchAdapter(Context context, List<ISearch> objects, String type,
                         @Nullable OnItemClickListener listener,
                         @NonNull ISearchFunC mISearchFunC) {
        this.objects = objects;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        this.mISearchFunC = mISearchFunC;
        longClickListener = (IOnItemLongClickListener) context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        return mISearchFunC.getHolder(inflater, parent, viewType);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The long-click listener is attached again on every bind. It reports the item at the
        // position captured when the item was bound.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (longClickListener != null) {
                    longClickListener.onILongClick(v, objects.get(position), position);
                }
                // Returning false leaves the long press unconsumed, so other handlers such as a
                // context menu can still run.
                return false;
            }
        });

        mISearchFunC.onBindViewHolder(holder, position, objects, listener);
    }


    @Override
    public int getItemCount() {
        return objects.size();
    }

    /**
     * Adds nothing to View.OnCreateContextMenuListener. It is passed unchanged to
     * ISearchFunC.onBindViewHolder.
     */
    public interface OnItemClickListener extends View.OnCreateContextMenuListener {
    }
}
