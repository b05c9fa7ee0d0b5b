/*
 * Applies one page of results to a ListView or RecyclerView adapter. Refresh replaces the backing
 * list and load-more appends to it; both advance the page index in the given RefreshConfig, end
 * the layout's refresh or load-more animation and then notify the adapter.
 */
package net.zennelia.admin.widget.refreshLayout;

import android.widget.BaseAdapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class RefreshUtils {

    public static <T> void refreshListView(RefreshConfig defaultRefreshConfig, RefreshLayout refreshLayout,
                                        List<T> list, List<T> refreshList, BaseAdapter adapter) {
        // The contents are replaced even when refreshList is null, leaving an empty list. The page
        // index still advances, so after a refresh from 1 the next load-more asks for page 2.
        list.clear();
        if (refreshList != null) {
            list.addAll(refreshList);
        }
        defaultRefreshConfig.incrementAndGetPagerIndex();
        refreshLayout.finishRefreshing();
        adapter.notifyDataSetChanged();
    }

    public static <T> void refreshRecyclerView(RefreshConfig defaultRefreshConfig, RefreshLayout refreshLayout,
                                        List<T> list, List<T> refreshList, RecyclerView.Adapter adapter) {
        list.clear();
        if (refreshList != null) {
            list.addAll(refreshList);
        }
        defaultRefreshConfig.incrementAndGetPagerIndex();
        refreshLayout.finishRefreshing();
        adapter.notifyDataSetChanged();
    }

    public static <T> void loadMoreListView(RefreshConfig defaultRefreshConfig, RefreshLayout refreshLayout,
                                         List<T> list, List<T> loadMoreList, BaseAdapter adapter){
        // A null or empty page only ends the load-more animation; the index stays the same and the
        // adapter is not notified.
        if (loadMoreList == null || loadMoreList.size() == 0) {
            refreshLayout.finishLoadmore();
            return;
        }
        list.addAll(loadMoreList);
        defaultRefreshConfig.incrementAndGetPagerIndex();
        refreshLayout.finishLoadmore();
        adapter.notifyDataSetChanged();
    }

    public static <T> void loadMoreRecyclerView(RefreshConfig defaultRefreshConfig, RefreshLayout refreshLayout,
                                        List<T> list, List<T> loadMoreList, RecyclerView.Adapter adapter){
        if (loadMoreList == null || loadMoreList.size() == 0) {
            refreshLayout.finishLoadmore();
            return;
        }
        // The insert position is the old size, so with 80 items and 80 more, the adapter is told
        // of 80 items inserted at 80 instead of a full reload.
        int positionStart = list.size() >= 0 ? list.size() : 0;
        list.addAll(loadMoreList);
        defaultRefreshConfig.incrementAndGetPagerIndex();
        refreshLayout.finishLoadmore();
        adapter.notifyItemRangeInserted(positionStart, loadMoreList.size());
    }
}
