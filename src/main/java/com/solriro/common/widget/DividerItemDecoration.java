/*
 * Draws solid dividers of a fixed thickness and colour between RecyclerView items: below each item
 * for a vertical list, or to the right of each item for a horizontal one. getItemOffsets reserves
 * that thickness after every item, including the last. onDraw paints a rectangle into the reserved
 * gap for each child currently laid out. One Rect and one Paint are reused on every frame.
 */
package com.solriro.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 可以横向和纵向使用，并设置间隔宽度和颜色
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private int mOrientation;

    private Rect rect;
    private Paint paint;
    private int mDividerWidth;


    public DividerItemDecoration(int orientation, int dividerWidth, int color) {
        mDividerWidth = dividerWidth;
        setOrientation(orientation);
        rect = new Rect();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
    }

    public void setOrientation(int orientation) {
        // Only the two LinearLayoutManager orientations are accepted; any other value throws.
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        // The divider spans the list's width inside its padding.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();

            // Starts just past the child's bottom margin: with child bottom 200, margin 8 and
            // thickness 2, it is drawn from 208 to 210.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDividerWidth;

            rect.set(left, top, right, bottom);
            c.drawRect(rect, paint);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        // The divider spans the list's height inside its padding.
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDividerWidth;
            rect.set(left, top, right, bottom);
            c.drawRect(rect, paint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // Space goes on the bottom edge for vertical lists and on the right edge for
            // horizontal ones, matching where onDraw paints.
            outRect.set(0, 0, 0, mDividerWidth);
        } else {
            outRect.set(0, 0, mDividerWidth, 0);
        }
    }
}
