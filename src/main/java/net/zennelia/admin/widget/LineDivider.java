/*
 * Draws one-pixel divider lines between RecyclerView children and reserves room for them in item
 * offsets. The constructor reads the theme's listDivider drawable, and setOrientation accepts only
 * the two list orientations. On each frame onDraw hands off to drawVertical or drawHorizontal, and
 * getItemOffsets uses the same orientation to reserve space below or to the right of each item. In
 * horizontal mode the reserved width is the drawable's intrinsic width, while the painted line is
 * one pixel wide.
 */
package net.zennelia.admin.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description: 自定义分割线
 */

public class LineDivider extends RecyclerView.ItemDecoration {

    public static final  int HORIZONTAL_LIST = LinearLayout.HORIZONTAL;
    public static final  int VERTICAL_LIST   = LinearLayout.VERTICAL;

    /**
     * A single attribute, so index 0 of the TypedArray in the constructor is the listDivider
     * drawable.
     */
    private static final int[] ATTRS = new int[] { android.R.attr.listDivider };

    private Drawable mDivider;

    private int mOrientation;

    /**
     * 利用系统内置的listDivider
     */
    public LineDivider(Context context,int orientation){
        // The attribute is resolved against the context's theme, and the TypedArray is recycled
        // once the drawable is read.
        final TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // This is the older two-argument overload, which RecyclerView's default three-argument
        // onDraw calls; any value other than vertical falls through to drawHorizontal.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }

    }

    //画横线
    public void drawVertical(Canvas c, RecyclerView parent) {
        // Every line spans the padded width, and its top sits just past the child's bottom margin.
        // For example, child bottom 100 with bottomMargin 8 draws from y=108 to 109.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + 1;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // This mirrors drawVertical on the other axis: child right 200 with rightMargin 4
            // draws from x=204 to 205 over the padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + 1;
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    //为每个item预留分割线的空间
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (mOrientation == VERTICAL_LIST) {
            // One pixel below each item, matching the one-pixel line drawVertical paints at the
            // same spot.
            outRect.set(0, 0, 0, 1);
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }
}
