/*
 * Flattens sections into one list, where each section has an optional header, its rows, and an
 * optional footer. It maps flat positions to a GMIndexPath in which a header has row -1 and a
 * footer has row equal to the row count. View types come from the data source and are recorded in
 * a map to one of three kinds, which onCreateViewHolder and onBindViewHolder then use to choose
 * how to build and fill the view. Every lookup walks the sections from the first one, so its cost
 * grows with the number of sections.
 */
package com.zennelia.moudle.widget.tableview;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

public class GMTableViewAdapter extends RecyclerView.Adapter {
    /**
     * These are the default header and footer types when the data source does not implement the Ex
     * interfaces.
     */
    static final int HEADER_TYPE = -1;
    static final int FOOTER_TYPE = -2;
    /**
     * These kinds are stored only as values in viewTypeMap and are never returned to RecyclerView.
     */
    static final int VIEW_TYPE_CELL = 0;
    static final int VIEW_TYPE_HEADER = 1;
    static final int VIEW_TYPE_FOOTER = 2;

    private GMTableView._GMTableViewDataSource dataSource;
    private GMTableView._GMTableViewDelegate delegate;
    private GMTableView tableView;
    private LayoutInflater inflater;
    private Context mContent;
    /**
     * Maps each type id seen by getItemViewType to its kind. A later put overwrites an earlier
     * one, so ids must differ across cells, headers and footers, and an id not yet seen falls back
     * to the cell kind.
     */
    private Map<Integer, Integer> viewTypeMap = new HashMap<>();
    static final int DEFAULT_HEADER_COLOR = Color.parseColor("#00000000");
    private int headerBgColor = DEFAULT_HEADER_COLOR;

    /**
     * The adapter keeps the table view's forwarding wrappers rather than the user's objects, so
     * later swaps reach it.
     */
    public GMTableViewAdapter(GMTableView tableView) {
        if (tableView == null) throw new IllegalArgumentException();
        this.tableView = tableView;
        this.mContent = tableView.getContext();
        this.dataSource = tableView.dataSource;
        this.delegate = tableView.delegate;
        inflater = LayoutInflater.from(tableView.getContext());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Integer mappedType = viewTypeMap.get(viewType);
        int type = mappedType != null ? mappedType : VIEW_TYPE_CELL;
        if (type == VIEW_TYPE_HEADER) {
            return dataSource.supportHeaderEx() ? new _ViewHolder(dataSource.getHeaderEx().headerForRowAtIndexPath(tableView, viewType)) : newHeaderViewHolder();
        }
        if (type == VIEW_TYPE_FOOTER) {
            return dataSource.supportFooterEx() ? new _ViewHolder(dataSource.getFooterEx().footerForRowAtIndexPath(tableView, viewType)) : newFooterViewHolder();
        }
        // For cells, the data source returns a GMTableViewCell, which is used directly as the
        // holder; onBindViewHolder casts it back.
        return dataSource.cellForRowAtIndexPath(tableView, viewType);

    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 3dp at density 1.5
     * gives 4.5 + 0.5 = 5.
     */
    private int dip2px(Context context, float dpValue){
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * The background color is read at creation time, so setHeaderBgColor only affects headers
     * created afterwards.
     */
    public TitleViewHolder newHeaderViewHolder() {
        LinearLayout linearLayout = new LinearLayout(mContent);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setBackgroundColor(headerBgColor);
        TextView textView = new TextView(mContent);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#9b9b9b"));
        textView.setPadding(dip2px(mContent,16),dip2px(mContent,16),dip2px(mContent,16),dip2px(mContent,8));
        linearLayout.addView(textView);
        return new TitleViewHolder(linearLayout, textView);
    }

    public TitleViewHolder newFooterViewHolder() {
        LinearLayout linearLayout = new LinearLayout(mContent);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -2);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView textView = new TextView(mContent);
        LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(-1, -2);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(Color.parseColor("#9b9b9b"));
        textView.setPadding(dip2px(mContent,16),dip2px(mContent,16),dip2px(mContent,16),dip2px(mContent,8));
        linearLayout.addView(textView);
        return new TitleViewHolder(linearLayout, textView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The kind is worked out again from the position, the same way getItemViewType does it.
        GMIndexPath indexPath = getIndexPath(position);
        int viewType = getItemViewType(position);
        Integer mappedType = viewTypeMap.get(viewType);
        int type = mappedType != null ? mappedType : VIEW_TYPE_CELL;
        if (type == VIEW_TYPE_HEADER) {
            if (dataSource.supportHeaderEx()) {
                dataSource.getHeaderEx().renderForHeaderAtIndexPath(holder.itemView, indexPath.section);
            } else {
                ((TitleViewHolder) holder).title.setText(dataSource.titleForHeaderInSection(tableView, indexPath.section));
            }
        } else if (type == VIEW_TYPE_FOOTER) {
            if (dataSource.supportFooterEx()) {
                dataSource.getFooterEx().renderForFooterAtIndexPath(holder.itemView, indexPath.section);
            } else {
                ((TitleViewHolder) holder).title.setText(dataSource.titleForFooterInSection(tableView, indexPath.section));
            }
        } else {
            GMTableViewCell cell = (GMTableViewCell) holder;
            dataSource.renderForRowAtIndexPath(cell, indexPath, position);
        }
    }


    @Override
    public int getItemCount() {
        int totalRow = 0;
        for (int i = 0, sections = dataSource.numberOfSectionsInTableView(tableView); i < sections; i++) {
            int itemCount = dataSource.numberOfRowsInSection(tableView, i);
            int headerCount = hasHeader(i) ? 1 : 0;
            int footerCount = hasFooter(i) ? 1 : 0;
            totalRow += headerCount + itemCount + footerCount;
        }
        return totalRow;
    }

    @Override
    public int getItemViewType(int position) {
        GMIndexPath indexPath = getIndexPath(position);
        int viewType;
        // The header check comes before the footer check, so a position that could match both is
        // treated as a header.
        if (isHeaderRow(position)) {
            viewType = dataSource.supportHeaderEx() ? dataSource.getHeaderEx().viewTypeForHeaderAtSection(indexPath.section) : HEADER_TYPE;
            viewTypeMap.put(viewType, VIEW_TYPE_HEADER);
        } else if (isFooterRow(position)) {
            viewType = dataSource.supportFooterEx() ? dataSource.getFooterEx().viewTypeForFooterAtSection(indexPath.section) : FOOTER_TYPE;
            viewTypeMap.put(viewType, VIEW_TYPE_FOOTER);
        } else {
            viewType = dataSource.viewTypeForRowAtIndexPath(indexPath);
            viewTypeMap.put(viewType, VIEW_TYPE_CELL);
        }
        return viewType;
    }

    boolean hasHeader(int section) {
        // A section has a header when it has a title, or when the header Ex gives a view type
        // other than -10000.
        return dataSource.titleForHeaderInSection(tableView, section) != null || dataSource.supportHeaderEx() && dataSource.getHeaderEx().viewTypeForHeaderAtSection(section) != -10000;
    }

    boolean hasFooter(int section) {
        return dataSource.titleForFooterInSection(tableView, section) != null ||
                dataSource.supportFooterEx() && dataSource.getFooterEx().viewTypeForFooterAtSection(section) != -10000;
    }

    int getHeaderFooterCountOffset(int section) {
        return (hasHeader(section) ? 1 : 0) + (hasFooter(section) ? 1 : 0);
    }

    /**
     * Subtracts each section's full span until the position reaches a section start. For sections
     * of (header, 2 rows, footer) and (header, 3 rows), position 4 becomes 4 - 4 = 0 at section 1,
     * so it is a header.
     */
    boolean isHeaderRow(int position) {
        int sections = dataSource.numberOfSectionsInTableView(tableView);
        for (int i = 0, currentRow = position; i < sections; i++) {
            if (hasHeader(i) && currentRow == 0) {
                return true;
            }
            currentRow -= dataSource.numberOfRowsInSection(tableView, i) + getHeaderFooterCountOffset(i);
        }
        return false;
    }

    /**
     * Keeps a running end of each section, and a footer is the position just before that end. With
     * the same layout, position 3 is one before section 0's end of 4, so it is a footer.
     */
    boolean isFooterRow(int position) {
        int sections = dataSource.numberOfSectionsInTableView(tableView);
        for (int i = 0,currentRow = 0; i < sections; i++) {
            currentRow += dataSource.numberOfRowsInSection(tableView, i) + getHeaderFooterCountOffset(i);
            if (hasFooter(i) && position - currentRow == -1) {
                return true;
            }
        }
        return false;
    }

    @Nullable
    GMIndexPath getIndexPath(int position) {
        int sections = dataSource.numberOfSectionsInTableView(tableView);
        for (int i = 0, currentRow = 0, headerFooterCount = 0, currentCell = 0; i < sections; i++) {
            int itemCount = dataSource.numberOfRowsInSection(tableView, i);
            currentRow += itemCount + getHeaderFooterCountOffset(i);
            int prevHeaderCount = headerFooterCount + (hasHeader(i) ? 1 : 0);
            if (position < currentRow) {
                return GMIndexPath.indexPathForRowInSection(position - prevHeaderCount - currentCell, i);
            } else {
                headerFooterCount = prevHeaderCount + (hasFooter(i) ? 1 : 0);
            }
            currentCell += itemCount;
        }
        return null;
    }

    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TitleViewHolder(@NonNull View itemView, TextView textView) {
            super(itemView);
            this.title = textView;
        }
    }

    static class _ViewHolder extends RecyclerView.ViewHolder {

        public _ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * This only affects headers created after the call, because the color is read when each header
     * is built.
     */
    public void setHeaderBgColor(int headerBgColor) {
        this.headerBgColor = headerBgColor;
    }
}
