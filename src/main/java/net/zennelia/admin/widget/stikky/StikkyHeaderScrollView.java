package net.zennelia.admin.widget.stikky;

import android.view.View;
import android.widget.ScrollView;

/**
 * Sticky header over a ScrollView: the scroll view's top padding makes the room, and its scroll
 * position moves the header.
 */
public class StikkyHeaderScrollView extends StikkyHeader {
    private final ScrollView scrollView;

    StikkyHeaderScrollView(ScrollView scrollView, View header, int minHeightHeader, HeaderAnimator animator) {
        super(header, minHeightHeader, animator);
        this.scrollView = scrollView;
        scrollView.setClipToPadding(false);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(() -> this.animator.onScroll(-scrollView.getScrollY()));
    }

    @Override
    protected void onHeaderHeight(int height) {
        scrollView.setPadding(scrollView.getPaddingLeft(), height, scrollView.getPaddingRight(), scrollView.getPaddingBottom());
    }
}
