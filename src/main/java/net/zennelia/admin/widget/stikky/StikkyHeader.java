package net.zennelia.admin.widget.stikky;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * A header laid over the top of a scrolling view (both in one FrameLayout, the header above).
 * The scrolling view leaves the header's height free at the top of its content, and the animator
 * moves the header as the content scrolls.
 */
public abstract class StikkyHeader {
    protected final View header;
    protected final HeaderAnimator animator;
    private final int minHeightHeader;
    protected int heightHeader;

    StikkyHeader(View header, int minHeightHeader, HeaderAnimator animator) {
        this.header = header;
        this.minHeightHeader = minHeightHeader;
        this.animator = animator;
        header.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (header.getHeight() != heightHeader) {
                    heightHeader = header.getHeight();
                    animator.setupAnimator(header, minHeightHeader, heightHeader);
                    onHeaderHeight(heightHeader);
                }
            }
        });
    }

    /** Leaves this much room at the top of the content. */
    protected abstract void onHeaderHeight(int height);
}
