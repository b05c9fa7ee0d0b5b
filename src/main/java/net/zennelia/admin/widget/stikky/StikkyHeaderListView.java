package net.zennelia.admin.widget.stikky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * Sticky header over a ListView: an empty list header of the header's height makes the room, and
 * the scroll position is read from the first row. The list's own scroll listener is taken, so
 * callers set theirs here.
 */
public class StikkyHeaderListView extends StikkyHeader {
    private final View spacer;
    private AbsListView.OnScrollListener listener;

    StikkyHeaderListView(ListView listView, View header, int minHeightHeader, HeaderAnimator animator) {
        super(header, minHeightHeader, animator);
        spacer = new View(listView.getContext());
        spacer.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
        listView.addHeaderView(spacer, null, false);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (listener != null) listener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                View top = view.getChildAt(0);
                // Past the spacer the header is as far up as it goes.
                int y = first == 0 && top != null ? top.getTop() - view.getPaddingTop() : -Math.max(1, heightHeader) * 2;
                StikkyHeaderListView.this.animator.onScroll(y);
                if (listener != null) listener.onScroll(view, first, visibleCount, totalCount);
            }
        });
    }

    @Override
    protected void onHeaderHeight(int height) {
        // The list's own params are kept: new ones would drop the header's view type, and the list
        // would hand the spacer to the adapter as a row to reuse.
        ViewGroup.LayoutParams params = spacer.getLayoutParams();
        params.height = height;
        spacer.setLayoutParams(params);
    }

    public void setOnScrollListener(AbsListView.OnScrollListener listener) {
        this.listener = listener;
    }
}
