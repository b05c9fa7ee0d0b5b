/*
 * Draws separator lines over a sectioned table's rows. For each visible child it maps the adapter
 * position through the table's adapter to a section and row, and reads that section's row count
 * from the data source. Header and footer rows get no line. The first and last rows of a section
 * get full-width edge lines, which can be switched off, and every row but a section's first gets a
 * line inset from the left.
 */
package com.zennelia.moudle.widget.tableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

class GMTableViewLineDivider extends RecyclerView.ItemDecoration {
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    private Drawable mDivider;

    private int mDividerHeight;

    private GMTableView mTableView;

    private boolean headerLineVisible, footerLIneVisible;

    private int leftGap;

    private Context mContext;

    public GMTableViewLineDivider(GMTableView tableView) {
        headerLineVisible = true;
        footerLIneVisible = true;
        mDivider = new ColorDrawable(Color.parseColor("#eaeaea"));
        // The height is in raw pixels, not dp, because it goes straight into setBounds.
        mDividerHeight = 1;
        mContext = tableView.getContext();
        mTableView = tableView;
        // This must run after mContext is set, because dp2px reads the display metrics from it.
        leftGap = dp2px(16);
    }

    public void setHeaderLineVisibale(boolean visibale) {
        headerLineVisible = visibale;
    }

    public void setFootLineVisiable(boolean visibale) {
        footerLIneVisible = visibale;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {

        GMTableView tableView = this.mTableView;
        GMTableViewAdapter tableAdapter = this.mTableView.adapter;
        final int left = parent.getPaddingLeft();
        final int hor_left = parent.getPaddingLeft() + leftGap;
        final int right = parent.getWidth() - parent.getPaddingRight();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            GMIndexPath indexPath = tableAdapter.getIndexPath(position);
            int sectionRows = tableView.dataSource.numberOfRowsInSection(tableView, indexPath.section);
            // header 与 footer 不绘制线条
            if (tableAdapter.isHeaderRow(position) || tableAdapter.isFooterRow(position)) {
                continue;
            }

            // 第一个cell绘制头部线条
            if (indexPath.row == 0 && headerLineVisible) {
                mDivider.setBounds(left, child.getTop(), right, child.getTop() + mDividerHeight);
                mDivider.draw(c);
            }

            // 最后一个cell绘制尾部线条
            if (indexPath.row == sectionRows - 1 && footerLIneVisible) {
                // The bottom line sits just below the child, past its bottom margin.
                final int bottom = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(left, bottom, right, bottom + mDividerHeight);
                mDivider.draw(c);
            }

            // 第一个cell不绘制缩进线条
            if ((indexPath.row == 0 || indexPath.row == sectionRows - 1) && !(indexPath.row == sectionRows - 1 && sectionRows != 1)) {
                continue;
            }

            // 其余cell顶部左缩进16dp绘制普通线条
            mDivider.setBounds(hor_left, child.getTop(), right, child.getTop() + mDividerHeight);
            mDivider.draw(c);
        }
    }


    private int dp2px(int dp) {
        return (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,  mContext.getResources().getDisplayMetrics());
    }
}
