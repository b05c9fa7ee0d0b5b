/*
 * Gathers the scrolling view, header, animator and minimum height, then build() makes the
 * StikkyHeader subclass that matches the kind of view given to stickTo. The private constructor is
 * reached only through the three stickTo methods, so the view is always a RecyclerView, ListView
 * or ScrollView. setHeader must come before build, because the StikkyHeader constructor calls
 * methods on the header.
 */
package net.zennelia.admin.widget.stikky;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.widget.stikky.animator.HeaderStikkyAnimator;

/**
 * Makes a header sticky over a scrolling view:
 * stickTo(list).setHeader(head).animator(a).minHeightHeader(px).build(). Without an animator the
 * header slides up with the content until minHeightHeader of it is left.
 */
public class StikkyHeaderBuilder {
    private final Object scrollable;
    private View header;
    private HeaderAnimator animator;
    /**
     * Left unset it is 0, so the default animator may slide the header fully out of view.
     */
    private int minHeightHeader;

    private StikkyHeaderBuilder(Object scrollable) {
        this.scrollable = scrollable;
    }

    public static StikkyHeaderBuilder stickTo(RecyclerView recyclerView) {
        return new StikkyHeaderBuilder(recyclerView);
    }

    public static StikkyHeaderBuilder stickTo(ListView listView) {
        return new StikkyHeaderBuilder(listView);
    }

    public static StikkyHeaderBuilder stickTo(ScrollView scrollView) {
        return new StikkyHeaderBuilder(scrollView);
    }

    public StikkyHeaderBuilder setHeader(View header) {
        this.header = header;
        return this;
    }

    public StikkyHeaderBuilder animator(HeaderAnimator animator) {
        this.animator = animator;
        return this;
    }

    public StikkyHeaderBuilder minHeightHeader(int minHeightHeader) {
        this.minHeightHeader = minHeightHeader;
        return this;
    }

    public StikkyHeader build() {
        // Each build without an animator gets its own new default one.
        HeaderAnimator a = animator != null ? animator : new HeaderStikkyAnimator();
        if (scrollable instanceof RecyclerView) {
            return new StikkyHeaderRecyclerView((RecyclerView) scrollable, header, minHeightHeader, a);
        } else if (scrollable instanceof ListView) {
            return new StikkyHeaderListView((ListView) scrollable, header, minHeightHeader, a);
        }
        // Only a ScrollView can be left here, because stickTo accepts just the three kinds.
        return new StikkyHeaderScrollView((ScrollView) scrollable, header, minHeightHeader, a);
    }
}
