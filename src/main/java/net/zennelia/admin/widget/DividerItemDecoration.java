/*
 * A RecyclerView decoration that draws a solid bar mDividerWidth pixels thick after each visible
 * child: below it in vertical lists and to its right in horizontal ones. getItemOffsets reserves
 * that much space on the bottom or right of every item, and onDraw paints bars into it using a
 * shared Paint and a reused Rect. The orientation is fixed at construction or by setOrientation.
 */
package net.zennelia.admin.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Divider item decoration for RecyclerView
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * These mirror LinearLayoutManager's values, so a layout manager's orientation can be passed
     * straight through.
     */
    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Paint paint;

    private int mDividerWidth;

    /**
     * Reused for each bar so drawing allocates no objects.
     */
    private Rect rect;

    private int mOrientation;

    /**
     * @param orientation     The RecyclerView's orientation
     * @param dividerWidth The line thickness of divider
     * @param dividerColor    The color of divider
     */
    public DividerItemDecoration(int orientation, int dividerWidth, int dividerColor) {
        mDividerWidth = dividerWidth;
        setOrientation(orientation);
        rect = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(dividerColor);
    }

    /**
     * Set the direction of the line, vertical or HORIZONTAL
     *
     * @param orientation The RecyclerView's orientation
     */
    public void setOrientation(int orientation) {
        // Any other value throws, so mOrientation is always one of the two constants.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    /**
     * Draw decoration
     */
    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * Draw vertical line
     */
    public void drawVertical(Canvas c, RecyclerView parent) {
        // The bar spans the parent's width between its left and right padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child bottom 300, bottomMargin 8 and divider width 2 give a bar from y 308
            // to 310.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerWidth;
            rect.set(left, top, right, bottom);
            c.drawRect(rect, paint);
        }
    }

    /**
     * Draw horizontal line
     */
    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // The bar spans the parent's height between its top and bottom padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: child right 120, rightMargin 4 and divider width 2 give a bar from x 124 to
            // 126.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerWidth;
            rect.set(left, top, right, bottom);
            c.drawRect(rect, paint);
        }
    }

    /**
     * Reserve space for the divider after each item
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // Every item reserves space, the last one included, so a bar is also drawn after the final
        // visible child.
        if (mOrientation == VERTICAL_LIST) {
            outRect.set(0, 0, 0, mDividerWidth);
        } else {
            outRect.set(0, 0, mDividerWidth, 0);
        }
    }
}
