/*
 * Draws 2-pixel lines over the cells of a GMTableView's list, skipping header and footer slots. A
 * section's first row gets a full-width line along its top and its last row a full-width line
 * along its bottom. Every other row gets a line along its top that starts leftGap further right.
 * Each child's section and row come from the table view's adapter, and row counts from its data
 * source.
 */
package net.zennelia.admin.widget.tableview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.util.AndroidUtil;

public class GMTableViewLineDivider extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };
    private Drawable mDivider;
    private Context mContext;
    private int mDividerHeight = 2;
    private GMTableView mTableView;
    private int leftGap;

    public GMTableViewLineDivider(GMTableView tableView) {
        // One drawable shared by all lines, given new bounds before each draw.
        mDivider=new ColorDrawable(Color.parseColor("#eaeaea"));
        this.mContext = tableView.getContext();
        this.mTableView = tableView;
        // Left inset for the shorter lines: 16 converted by AndroidUtil.dip2px.
        leftGap = AndroidUtil.dip2px(mContext, 16);
    }



    /**
     * 重写 onDrawOver
     *
     * @param c
     * @param parent
     * @param state
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        GMTableView tableView = mTableView;
        GMTableViewAdapter tableViewAdapter = tableView.adapter;
        int paddingLeft = parent.getPaddingLeft();
        int paddingWithIconLeft = parent.getPaddingLeft() + leftGap;
        int paddingRight = parent.getWidth() - parent.getPaddingRight();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int adapterPosition = parent.getChildAdapterPosition(child);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            GMIndexPath indexPath = tableViewAdapter.getIndexPath(adapterPosition);
            int section = indexPath.section;
            int numberOfRowsInSection = tableView.dataSource.numberOfRowsInSection(tableView, section);
            //如果是添加的Header/Footer 则不添加线条
            if (tableViewAdapter.isHeaderRow(adapterPosition) || tableViewAdapter.isFooterRow(adapterPosition))
                continue;
            if (indexPath.row == 0) { //第一行顶部线条
                mDivider.setBounds(paddingLeft, child.getTop(), paddingRight, child.getTop() + mDividerHeight);
                mDivider.draw(c);
            }
            if (indexPath.row == (numberOfRowsInSection - 1)) { //最后一行底部线条
                // Adds the bottom margin so the line sits below the cell's full space.
                int top = child.getBottom() + params.bottomMargin;
                mDivider.setBounds(paddingLeft, top, paddingRight, top + mDividerHeight);
                mDivider.draw(c);
            }
            //第一行，最后一行（只有一行的情况） 不添加线条
            if (!(indexPath.row == 0 || indexPath.row == (numberOfRowsInSection - 1))
                    ||
                    indexPath.row == (numberOfRowsInSection - 1) && numberOfRowsInSection != 1
            ) { //无图标线条
                // Drawn for middle rows and for the last row of a multi-row section; e.g. with 3
                // rows, row 0 gets a full top line, rows 1 and 2 an inset top line, and row 2 also
                // a full bottom line, while a one-row section gets only the two full lines.
                mDivider.setBounds(paddingWithIconLeft, child.getTop(), paddingRight, child.getTop() + mDividerHeight);
                mDivider.draw(c);
            }
        }
    }
}
