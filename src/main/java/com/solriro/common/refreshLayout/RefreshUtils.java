/*
 * Helpers that apply one page of loaded data to a list and its ListView or RecyclerView adapter.
 * They finish the layout's refresh or load-more animation and advance the RefreshConfig page
 * index. Refresh replaces the whole list. Load-more appends, and leaves the index untouched when
 * nothing arrived.
 */
package com.solriro.common.refreshLayout;

import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RefreshUtils {

    // ListView ==========================================================
    public static <T> void refreshListView(@NonNull RefreshConfig config,
                                           @NonNull RefreshLayout layout,
                                           @NonNull List<T> ts,
                                           @Nullable List<T> datas,
                                           @NonNull BaseAdapter adapter) {
        // The list is cleared even when datas is null, so a null result leaves an empty list. The
        // page index still advances, for example from 1 to 2.
        ts.clear();
        if (datas != null) {
            ts.addAll(datas);
        }
        config.incrementAndGetPagerIndex();
        layout.finishRefreshing();
        adapter.notifyDataSetChanged();
    }


    // RecyclerView ====================================================
    public static <T> void refreshRecyclerView(@NonNull RefreshConfig config,
                                               @NonNull RefreshLayout layout,
                                               @NonNull List<T> ts,
                                               @Nullable List<T> datas,
                                               @NonNull RecyclerView.Adapter adapter) {
        ts.clear();
        if (datas != null) {
            ts.addAll(datas);
        }
        config.incrementAndGetPagerIndex();
        layout.finishRefreshing();
        adapter.notifyDataSetChanged();
    }


    public static <T> void loadMoreListView(@NonNull RefreshConfig config,
                                            @NonNull RefreshLayout layout,
                                            @NonNull List<T> ts,
                                            @Nullable List<T> datas,
                                            @NonNull BaseAdapter adapter) {
        // An empty or null page only stops the load-more animation. The index does not advance, so
        // the same page number stays current.
        if (datas == null || datas.size() == 0) {
            layout.finishLoadMore();
        } else {
            ts.addAll(datas);
            config.incrementAndGetPagerIndex();
            layout.finishLoadMore();
            adapter.notifyDataSetChanged();
        }
    }


    public static <T> void loadMoreRecyclerView(@NonNull RefreshConfig config,
                                                @NonNull RefreshLayout layout,
                                                @NonNull List<T> ts,
                                                @Nullable List<T> datas,
                                                @NonNull RecyclerView.Adapter adapter) {
        if (datas == null || datas.size() == 0) {
            layout.finishLoadMore();

        } else {
            // The old size is read before addAll so the insert notice starts at the first new row.
            // For example, 80 rows plus a page of 80 gives notifyItemRangeInserted(80, 80).
            int startPosition = ts.size() >= 0 ? ts.size() : 0;
            ts.addAll(datas);
            config.incrementAndGetPagerIndex();
            layout.finishLoadMore();
            adapter.notifyItemRangeInserted(startPosition, datas.size());
        }
    }


}
