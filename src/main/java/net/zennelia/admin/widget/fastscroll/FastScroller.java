/*
 * Keeps a handle in line with a RecyclerView and lets a drag on the scroller jump the list. Once
 * setRecyclerView is called, each list scroll moves the handle to the share of the scroll offset
 * within the scrollable range. onTouchEvent turns the finger's y into a share of the scroller's
 * height, then into an adapter position, and scrolls there. It then places the handle and bubble
 * at that share. The bubble's visibility serves as the dragging flag: while it shows, list scrolls
 * leave the handle where the finger put it. Until setRecyclerView is called, touches fall through
 * to FrameLayout.
 */
package net.zennelia.admin.widget.fastscroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll handle laid beside a RecyclerView: the handle follows the list's scroll position, and
 * dragging along the scroller jumps the list to the same share of its rows, while a bubble shows
 * the section title of that row when the adapter is a SectionTitleProvider.
 */
public class FastScroller extends FrameLayout {
    private final View handle;
    private final TextView bubble;
    private final GradientDrawable bubbleBackground = new GradientDrawable();
    private RecyclerView recyclerView;

    public FastScroller(Context context) {
        this(context, null);
    }

    public FastScroller(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = getResources().getDisplayMetrics().density;
        handle = new View(context);
        GradientDrawable handleBackground = new GradientDrawable();
        handleBackground.setColor(Color.GRAY);
        handleBackground.setCornerRadius(3 * d);
        handle.setBackground(handleBackground);
        // Sizes are in dp, turned into pixels by density. Both views sit at the end edge, and
        // setHandle sets their y.
        addView(handle, new LayoutParams((int) (6 * d), (int) (40 * d), Gravity.END));
        bubble = new TextView(context);
        bubble.setGravity(Gravity.CENTER);
        bubbleBackground.setShape(GradientDrawable.OVAL);
        bubbleBackground.setColor(Color.BLUE);
        bubble.setBackground(bubbleBackground);
        bubble.setVisibility(INVISIBLE);
        addView(bubble, new LayoutParams((int) (56 * d), (int) (56 * d), Gravity.END));
        ((LayoutParams) bubble.getLayoutParams()).rightMargin = (int) (16 * d);
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // While the bubble shows, the finger is placing the handle, so scroll events must
                // not move it.
                if (bubble.getVisibility() == VISIBLE) return;
                // range is the largest scroll offset: a content height of 5000 with 1000 in view
                // gives 4000, and an offset of 2000 then gives a share of 0.5. Content that fits
                // gives a range of 0, and the share is 0 so nothing is divided by zero.
                int range = rv.computeVerticalScrollRange() - rv.computeVerticalScrollExtent();
                setHandle(range <= 0 ? 0 : (float) rv.computeVerticalScrollOffset() / range);
            }
        });
    }

    public void setBubbleColor(int color) {
        bubbleBackground.setColor(color);
    }

    public void setBubbleTextAppearance(int styleRes) {
        TextViewCompat.setTextAppearance(bubble, styleRes);
    }

    /**
     * A share from 0 to 1 puts the handle between the top and height minus handle height, so it
     * stays inside: with height 1000, a 100 px handle and share 0.5, y is 450. The bubble is
     * centred on the handle's middle, then clamped inside the scroller.
     */
    private void setHandle(float share) {
        float y = share * (getHeight() - handle.getHeight());
        handle.setY(y);
        bubble.setY(Math.max(0, Math.min(getHeight() - bubble.getHeight(), y + handle.getHeight() / 2f - bubble.getHeight() / 2f)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null || recyclerView.getAdapter() == null) return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // The finger's y is clamped to 0..1 of the height, so a drag past either end still
                // maps to the first or last row. A height of 0 gives 0.
                float share = getHeight() == 0 ? 0 : Math.max(0, Math.min(1, event.getY() / getHeight()));
                int count = recyclerView.getAdapter().getItemCount();
                // With no rows the touch is still taken, but nothing moves.
                if (count == 0) return true;
                // With 101 rows, share 0.5 gives position 50 and share 1 gives the last row, 100.
                int position = Math.round(share * (count - 1));
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                // scrollToPositionWithOffset puts the row right at the top; scrollToPosition only
                // scrolls until the row is in view.
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(position, 0);
                } else {
                    recyclerView.scrollToPosition(position);
                }
                if (recyclerView.getAdapter() instanceof SectionTitleProvider) {
                    bubble.setText(((SectionTitleProvider) recyclerView.getAdapter()).getSectionTitle(position));
                    bubble.setVisibility(VISIBLE);
                }
                setHandle(share);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Hiding the bubble lets list scroll events move the handle again.
                bubble.setVisibility(INVISIBLE);
                return true;
        }
        return super.onTouchEvent(event);
    }
}
