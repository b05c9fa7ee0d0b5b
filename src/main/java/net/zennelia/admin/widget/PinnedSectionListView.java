/*
 * Installs its own scroll listener in the constructor and forwards each callback to the caller's
 * listener, running updatePinned first. updatePinned finds the nearest section row at or above the
 * first visible position. When the section changes, it builds a detached view for that row from
 * the adapter and lays it out. It then computes pinnedOffset, which turns negative once the next
 * visible section row climbs into that view's height. dispatchDraw paints the view over the
 * children at the top padding plus that offset.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView whose section rows stay pinned: while the rows of a section scroll under the top
 * edge, a copy of their section row is drawn there, and the next section row pushes it up.
 * Section rows are the ones whose view type the PinnedSectionListAdapter calls pinned.
 */
public class PinnedSectionListView extends ListView {
    private OnScrollListener userScrollListener;
    private View pinnedView;
    /**
     * -1 means nothing is pinned; pinnedView is then null too.
     */
    private int pinnedPosition = -1;
    /**
     * Zero or negative, in px: how far the pinned view is pushed up.
     */
    private int pinnedOffset;

    public PinnedSectionListView(Context context) {
        this(context, null);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.listViewStyle);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Calls super directly so the internal listener is installed; the override below only
        // stores the caller's listener.
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (userScrollListener != null) userScrollListener.onScrollStateChanged(view, scrollState);
            }

            @Override
            public void onScroll(AbsListView view, int first, int visibleCount, int totalCount) {
                updatePinned(first, visibleCount);
                if (userScrollListener != null) userScrollListener.onScroll(view, first, visibleCount, totalCount);
            }
        });
    }

    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        userScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The cached view and position belong to the old adapter, so they are dropped before the
        // new one is set.
        pinnedView = null;
        pinnedPosition = -1;
        super.setAdapter(adapter);
    }

    private boolean isPinned(int position) {
        ListAdapter adapter = getAdapter();
        // With any other adapter no row counts as a section, so nothing is ever pinned.
        return adapter instanceof PinnedSectionListAdapter
                && ((PinnedSectionListAdapter) adapter).isItemViewTypePinned(adapter.getItemViewType(position));
    }

    private void updatePinned(int first, int visibleCount) {
        ListAdapter adapter = getAdapter();
        int section = -1;
        // The count check covers an empty adapter, and a null adapter leaves section at -1, so
        // getView below is never reached without one.
        if (adapter != null && first < adapter.getCount()) {
            // Walks back from the first visible row, stopping at the first section row found or at
            // position 0.
            for (int i = first; i >= 0 && section < 0; i--) {
                if (isPinned(i)) section = i;
            }
        }
        View firstChild = getChildAt(0);
        // No copy is needed while the section row itself shows whole at the top.
        if (section < 0 || (section == first && firstChild != null && firstChild.getTop() >= getPaddingTop())) {
            if (pinnedView != null) invalidate();
            pinnedView = null;
            pinnedPosition = -1;
            return;
        }
        if (section != pinnedPosition || pinnedView == null) {
            // A null convertView gives a fresh view, not one of the list's own children. It is
            // measured at the list's inner width with free height and laid out at the origin, and
            // dispatchDraw positions it.
            pinnedView = adapter.getView(section, null, this);
            int width = getWidth() - getPaddingLeft() - getPaddingRight();
            pinnedView.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
            pinnedPosition = section;
        }
        pinnedOffset = 0;
        // Only the nearest later section row matters, hence the break after the first one found.
        for (int i = first + 1; i < first + visibleCount; i++) {
            if (isPinned(i)) {
                // Child 0 is the row at position first, so a position maps to child index position
                // - first.
                View next = getChildAt(i - first);
                int top = next.getTop() - getPaddingTop();
                // Example: pinned height 60 and next section top at 40 give an offset of -20, so
                // the pinned bottom meets that row's top. At 60 or more the offset stays 0.
                if (top < pinnedView.getHeight()) pinnedOffset = top - pinnedView.getHeight();
                break;
            }
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing after the children puts the pinned copy on top of them.
        super.dispatchDraw(canvas);
        if (pinnedView != null) {
            // save and restore keep the translation from affecting any later drawing on this
            // canvas.
            canvas.save();
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }

    /** The list's adapter tells which of its view types are section rows. */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }
}
