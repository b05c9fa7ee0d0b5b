package net.zennelia.admin.base.baseRecyclerAdapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.zennelia.base.MRecyclerBaseAdapter;

import java.util.List;

/**
 * Adapter of a paged list: the screen appends each loaded page to the list it shares with it.
 */
public abstract class BasePageMRecyclerBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends MRecyclerBaseAdapter<T, VH> {

    public BasePageMRecyclerBaseAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
