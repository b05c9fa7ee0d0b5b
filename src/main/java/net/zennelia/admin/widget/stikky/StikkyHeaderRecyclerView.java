package net.zennelia.admin.widget.stikky;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Sticky header over a RecyclerView: the first row is pushed down by the header's height, and the
 * distance scrolled is added up from the list's scroll events.
 */
public class StikkyHeaderRecyclerView extends StikkyHeader {
    private final RecyclerView recyclerView;
    private int scrolledY;

    StikkyHeaderRecyclerView(RecyclerView recyclerView, View header, int minHeightHeader, HeaderAnimator animator) {
        super(header, minHeightHeader, animator);
        this.recyclerView = recyclerView;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? heightHeader : 0, 0, 0);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                scrolledY -= dy;
                StikkyHeaderRecyclerView.this.animator.onScroll(scrolledY);
            }
        });
    }

    @Override
    protected void onHeaderHeight(int height) {
        recyclerView.invalidateItemDecorations();
    }

    /** After the list is reloaded from its top: the header shows whole again. */
    public void reset() {
        scrolledY = 0;
        animator.onScroll(0);
    }
}
