/*
 * Lays out only the cells in view and recycles the rest. setAdapter registers an observer and
 * measureTable reads every column width and row height into widths and heights. Touch, fling and
 * scrollTo only change scrollX and scrollY and request a layout. onLayout then puts every child
 * into the recycled pool by view type, detaches them, and places afresh the cells in view at the
 * current offset, taking each convertView from the pool. During a fling, computeScroll feeds each
 * OverScroller position into scrollTo and asks for another frame.
 */
package net.zennelia.admin.widget.tablefixhead;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.tablefixhead.adapters.BaseTableAdapter;

/**
 * A table that scrolls both ways under a fixed header row (row -1) and a fixed first column
 * (column -1), with the corner cell fixed over both. Only the cells in sight are made, and cells
 * that scroll out are handed back to the adapter as convertView for cells of the same type.
 * scrollTo(x, y) moves the scrolling part to that offset.
 */
public class TableFixHeaders extends ViewGroup {
    private final OverScroller scroller;
    private final int touchSlop;
    private final int minimumVelocity;
    private final int maximumVelocity;
    /**
     * Detached cells keyed by view type; each layout fills it first, then addCell takes from it.
     */
    private final SparseArray<List<View>> recycled = new SparseArray<>();
    /**
     * On a data change the sizes are read again and the offset is clamped against the new
     * maximums; scrollTo also requests the new layout.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            measureTable();
            scrollTo(scrollX, scrollY);
        }
    };
    private BaseTableAdapter adapter;
    /** Widths of columns -1..n-1 and heights of rows -1..n-1, at index + 1. */
    private int[] widths = new int[1];
    /**
     * Before any adapter is set, both arrays hold only a zero entry for the fixed row or column,
     * so onMeasure and maxScrollX and maxScrollY read sizes of 0.
     */
    private int[] heights = new int[1];
    /**
     * Offset in pixels of the scrolling body, kept within 0 and maxScrollX or maxScrollY.
     */
    private int scrollX;
    private int scrollY;
    /**
     * lastX and lastY hold the previous event's position, for drag distances; downX and downY hold
     * where the finger went down, for the touch slop test.
     */
    private float lastX;
    private float lastY;
    private float downX;
    private float downY;
    private VelocityTracker velocityTracker;

    public TableFixHeaders(Context context) {
        this(context, null);
    }

    public TableFixHeaders(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minimumVelocity = configuration.getScaledMinimumFlingVelocity();
        maximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public BaseTableAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(BaseTableAdapter adapter) {
        // The old adapter's changes should no longer lay out this table.
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(observer);
        // Pooled cells belong to the old adapter's view types, so they are dropped rather than
        // handed to the new adapter.
        recycled.clear();
        removeAllViews();
        scrollX = scrollY = 0;
        measureTable();
        requestLayout();
    }

    private void measureTable() {
        if (adapter == null) return;
        widths = new int[adapter.getColumnCount() + 1];
        heights = new int[adapter.getRowCount() + 1];
        // Indexes are shifted by one, so column -1 is at widths[0]: 3 columns give an array of 4.
        for (int c = -1; c < adapter.getColumnCount(); c++) widths[c + 1] = adapter.getWidth(c);
        for (int r = -1; r < adapter.getRowCount(); r++) heights[r + 1] = adapter.getHeight(r);
    }

    /**
     * Adds up only the scrolling part, skipping the fixed entry at index 0.
     */
    private static int sumFrom1(int[] sizes) {
        int sum = 0;
        for (int i = 1; i < sizes.length; i++) sum += sizes[i];
        return sum;
    }

    private int maxScrollX() {
        // The body's full width minus the room beside the fixed column. With a 100 px fixed
        // column, five 200 px columns and a 600 px view, the result is 1000 - 500 = 500. A body
        // that fits gives 0.
        return Math.max(0, sumFrom1(widths) - (getWidth() - widths[0]));
    }

    private int maxScrollY() {
        return Math.max(0, sumFrom1(heights) - (getHeight() - heights[0]));
    }

    /** Moves the scrolling part so that content offset (x, y) is at the top left of it. */
    @Override
    public void scrollTo(int x, int y) {
        // For example, x = -30 becomes 0, and x = 700 with a maximum of 500 becomes 500.
        scrollX = Math.max(0, Math.min(x, maxScrollX()));
        scrollY = Math.max(0, Math.min(y, maxScrollY()));
        // No child moves here; the next layout places the cells for the new offset.
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no size limit the whole table's size is asked for; otherwise the size given is
        // taken, even as an upper bound.
        int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? sumFrom1(widths) + widths[0] : MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED ? sumFrom1(heights) + heights[0] : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Every child goes back to the pool before the cells in view are placed again.
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            // addCell writes this tag on each cell it adds.
            int type = (int) child.getTag(R.id.table_fix_headers_view_type);
            List<View> list = recycled.get(type);
            if (list == null) recycled.put(type, list = new ArrayList<>());
            list.add(child);
        }
        // Detaching inside layout does not request another layout.
        removeAllViewsInLayout();
        if (adapter == null) return;
        // Clamped again, because the view's size may have changed since scrollTo and, with it, the
        // maximum offsets.
        scrollX = Math.max(0, Math.min(scrollX, maxScrollX()));
        scrollY = Math.max(0, Math.min(scrollY, maxScrollY()));
        int width = r - l, height = b - t;
        // Body first, then the header row and first column over it, then the corner over all.
        int y = heights[0] - scrollY;
        // y starts at the top of row 0 in view pixels, below the header row and moved up by
        // scrollY: a 50 px header with scrollY 120 gives -70. The loop ends after the last row or
        // once a row would start below the view. heights[++row] moves row on and reads index old
        // row + 1, the height of the row just handled.
        for (int row = 0; row < adapter.getRowCount() && y < height; y += heights[++row]) {
            // A row ending at or above the header's bottom is hidden under the header: top -70
            // with height 100 ends at 30, which is at most 50, so that row is skipped.
            if (y + heights[row + 1] <= heights[0]) continue;
            int x = widths[0] - scrollX;
            for (int column = 0; column < adapter.getColumnCount() && x < width; x += widths[++column]) {
                // Columns ending at or left of the fixed column's edge are hidden under it and
                // skipped.
                if (x + widths[column + 1] > widths[0]) addCell(row, column, x, y);
            }
        }
        int x = widths[0] - scrollX;
        for (int column = 0; column < adapter.getColumnCount() && x < width; x += widths[++column]) {
            // Header row cells stay at y 0 but use the body's x, so they scroll only sideways.
            if (x + widths[column + 1] > widths[0]) addCell(-1, column, x, 0);
        }
        y = heights[0] - scrollY;
        for (int row = 0; row < adapter.getRowCount() && y < height; y += heights[++row]) {
            // First column cells stay at x 0 but use the body's y, so they scroll only up and
            // down.
            if (y + heights[row + 1] > heights[0]) addCell(row, -1, 0, y);
        }
        addCell(-1, -1, 0, 0);
    }

    /**
     * The last pooled view of the cell's type is offered as convertView, and the type tag is
     * written on whatever view the adapter returns. Each cell is measured and laid out exactly to
     * its column width and row height, whatever its own params say.
     */
    private void addCell(int row, int column, int x, int y) {
        int type = adapter.getItemViewType(row, column);
        List<View> list = recycled.get(type);
        View convertView = list == null || list.isEmpty() ? null : list.remove(list.size() - 1);
        View cell = adapter.getView(row, column, convertView, this);
        cell.setTag(R.id.table_fix_headers_view_type, type);
        LayoutParams params = cell.getLayoutParams();
        // Adding with layout requests held back keeps onLayout from scheduling another layout for
        // each cell.
        addViewInLayout(cell, -1, params != null ? params : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT), true);
        int w = widths[column + 1], h = heights[row + 1];
        cell.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        cell.layout(x, y, x + w, y + h);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                // A finger down during a fling stops the fling and takes the touch, so it does not
                // reach a cell.
                if (!scroller.isFinished()) {
                    scroller.forceFinished(true);
                    return true;
                }
                return false;
            case MotionEvent.ACTION_MOVE:
                // Cells get the touch until the finger has moved past touchSlop on either axis;
                // after that the table takes it for scrolling.
                return Math.abs(event.getX() - downX) > touchSlop || Math.abs(event.getY() - downY) > touchSlop;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tracker is obtained on the first event of a gesture and recycled on the lift or a
        // cancel.
        if (velocityTracker == null) velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                lastY = event.getY();
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                // The offset moves by the previous position minus the current one, so a finger
                // moving up scrolls down: lastY 300 and y 280 add 20 to scrollY. Casting drops the
                // fraction of each move.
                scrollTo(scrollX + (int) (lastX - event.getX()), scrollY + (int) (lastY - event.getY()));
                lastX = event.getX();
                lastY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // 1000 gives pixels per second, capped at maximumVelocity.
                velocityTracker.computeCurrentVelocity(1000, maximumVelocity);
                int vx = (int) velocityTracker.getXVelocity(), vy = (int) velocityTracker.getYVelocity();
                if (Math.abs(vx) > minimumVelocity || Math.abs(vy) > minimumVelocity) {
                    // Speeds are negated because the content moves against the finger. The bounds
                    // keep the fling within the scrollable range.
                    scroller.fling(scrollX, scrollY, -vx, -vy, 0, maxScrollX(), 0, maxScrollY());
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While a fling runs, each step moves the offset and asks for the next frame; once the
        // fling ends, nothing more is posted.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }
}
