/*
 * Flattens the data source's sections into one RecyclerView list in which each section takes an
 * optional header slot, its rows, then an optional footer slot. The position helpers walk the
 * sections from the start on every call and map a flat position back to a section and row. A
 * header gets row -1 and a footer gets row equal to the section's row count. getItemViewType
 * records each view type it returns as cell, header or footer in viewTypeMap, which
 * onCreateViewHolder, given only the type, reads to decide how to build the holder. Cell taps go
 * to the table view's delegate.
 */
package net.zennelia.admin.widget.tableview;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.HashMap;
import java.util.Map;

import net.zennelia.admin.R;

public class GMTableViewAdapter extends RecyclerView.Adapter {

    static final int VIEW_TYPE_CELL = 0;
    static final int VIEW_TYPE_HEADER = 1;
    static final int VIEW_TYPE_FOOTER = 2;
    /**
     * View types for headers and footers when the data source has no extension; the VIEW_TYPE_*
     * values are kinds stored in viewTypeMap, not view types.
     */
    static final int HEADER_TYPE = -1;
    static final int FOOTER_TYPE = -2;
    /**
     * The table view's wrappers, not the caller's objects, so a later setDataSource or setDelegate
     * is seen here.
     */
    private GMTableView._GMTableViewDataSource dataSource;
    private GMTableView._GMTableViewDelegate delegate;
    private GMTableView tableView;
    private LayoutInflater inflater;


    /**
     * Maps view type to kind. A type getItemViewType has not yet returned counts as a cell, and a
     * type returned for two kinds maps to whichever was recorded last.
     */
    private Map<Integer, Integer> viewTypeMap = new HashMap<>();

    public GMTableViewAdapter(GMTableView tableView) {
        if (tableView == null) throw new IllegalArgumentException();
        this.tableView = tableView;
        this.dataSource = tableView.dataSource;
        this.delegate = tableView.delegate;
        this.inflater = LayoutInflater.from(tableView.getContext());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Integer integer = viewTypeMap.get(viewType);
        int viewholderType = integer != null ? integer : VIEW_TYPE_CELL;
        if (viewholderType == VIEW_TYPE_HEADER) {
            if (dataSource.supportHeaderEx()) {
                // Extension headers are built from the view type alone; the section is supplied at
                // bind time.
                View headerView = dataSource.getHeaderEx().headerForRowAtIndexPath(tableView, viewType);
                return new _ViewHolder(headerView);
            } else {
                return new TitleViewHolder(inflater.inflate(R.layout.layout_tableview_header, parent, false));
            }
        } else if (viewholderType == VIEW_TYPE_FOOTER) {
            if (dataSource.supportFooterEx()) {
                View headerFooter = dataSource.getFooterEx().footerForRowAtIndexPath(tableView, viewType);
                return new _ViewHolder(headerFooter);
            } else {
                return new TitleViewHolder(inflater.inflate(R.layout.layout_tableview_footer, parent, false));
            }
        } else {
            return dataSource.cellForRowAtIndexPath(tableView, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GMIndexPath indexPath = getIndexPath(position);
        int type = getItemViewType(position);
        Integer integer = viewTypeMap.get(type);
        int viewholderType = integer != null ? integer : VIEW_TYPE_CELL;
        Log.i("TableViewAdapter", String.format("indexPath: %s ,viewType: %s", indexPath, viewholderType));
        // Clears any click listener first, so only cells, which get a new one below, respond to
        // taps.
        holder.itemView.setOnClickListener(null);
        if (viewholderType == VIEW_TYPE_HEADER) {
            if (dataSource.supportHeaderEx()) {
                dataSource.getHeaderEx().renderForHeaderAtIndexPath(holder.itemView, indexPath.section);
            } else {
                // Without the extension the holder came from the built-in layout, so it is a
                // TitleViewHolder.
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                viewHolder.title.setText(dataSource.titleForHeaderInSection(tableView, indexPath.section));
            }
        } else if (viewholderType == VIEW_TYPE_FOOTER) {
            if (dataSource.supportFooterEx()) {
                dataSource.getFooterEx().renderForFooterAtIndexPath(holder.itemView, indexPath.section);
            } else {
                TitleViewHolder viewHolder = (TitleViewHolder) holder;
                viewHolder.title.setText(dataSource.titleForFooterInSection(tableView, indexPath.section));
            }
        } else {
            GMTableViewCell cell = (GMTableViewCell) holder;
            dataSource.renderForRowAtIndexPath(cell, indexPath);
            // Captures this bind's indexPath; because it is set on every bind, a recycled cell
            // reports its current row.
            cell.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    delegate.didSelectRowAtIndexPath(tableView, indexPath);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Example: sections of 3 rows with header and footer and 2 rows with a header only count 5
        // + 3 = 8.
        int result = 0;
        for (int i = 0; i < dataSource.numberOfSectionsInTableView(tableView); i++) {
            result += dataSource.numberOfRowsInSection(tableView, i);
            result += hasHeader(i) ? 1 : 0;
            result += hasFooter(i) ? 1 : 0;
        }
        return result;
    }

    @Override
    public int getItemViewType(int position) {
        GMIndexPath indexPath = getIndexPath(position);
        int viewType;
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

    /**
     * getItemCount and every position helper call this per section, so its answer must not change
     * between calls or their layouts disagree.
     */
    boolean hasHeader(int section) {
        // -10000 marks a section without a custom header
        return dataSource.titleForHeaderInSection(tableView, section) != null ||
                (dataSource.supportHeaderEx() && (dataSource.getHeaderEx().viewTypeForHeaderAtSection(section) != -10000));
    }

    boolean hasFooter(int section) {
        // -10000 marks a section without a custom footer
        return dataSource.titleForFooterInSection(tableView, section) != null ||
                (dataSource.supportFooterEx() && (dataSource.getFooterEx().viewTypeForFooterAtSection(section) != -10000));
    }

    /**
     * Extra slots a section takes beyond its rows: 0, 1 or 2.
     */
    int getHeaderFooterCountOffset(int section) {
        return (hasHeader(section) ? 1 : 0) + (hasFooter(section) ? 1 : 0);
    }

    boolean isHeaderRow(int position) {
        int sections = dataSource.numberOfSectionsInTableView(tableView);
        // offset is the position measured from section i's first slot, which is its header when it
        // has one; e.g. with the sections above, position 5 leaves offset 0 at section 1.
        int offset = position;
        for (int i = 0; i < sections; i++) {
            if (hasHeader(i) && offset == 0) return true;
            offset -= dataSource.numberOfRowsInSection(tableView, i) + getHeaderFooterCountOffset(i);
        }
        return false;
    }

    boolean isFooterRow(int position) {
        int sections = dataSource.numberOfSectionsInTableView(tableView);
        // number is the exclusive end of section i, so its footer sits at number - 1; e.g.
        // position 4 when section 0 spans 5 slots.
        int number = 0;
        for (int i = 0; i < sections; i++) {
            number += dataSource.numberOfRowsInSection(tableView, i) + getHeaderFooterCountOffset(i);
            if (hasFooter(i) && position - number == -1) {
                return true;
            }
        }
        return false;
    }

    GMIndexPath getIndexPath(int position) {
        int noOfSections = dataSource.numberOfSectionsInTableView(tableView);
        // cumulativeHeaders counts header and footer slots, including the current section's
        // header, and is subtracted with earlier rows. With the sections above, position 0 gives
        // row -1, position 1 row 0, position 4 row 3, and position 5 gives 5 - 3 - 3 = -1.
        // Positions past the end give null.
        int howMany = 0, cumulativeRows = 0, cumulativeHeaders = 0;
        for (int sectionStart = 0; sectionStart < noOfSections; sectionStart++) {
            int noOfRowsInSection = dataSource.numberOfRowsInSection(tableView, sectionStart);
            howMany += noOfRowsInSection + getHeaderFooterCountOffset(sectionStart);
            cumulativeHeaders += hasHeader(sectionStart) ? 1 : 0;
            if (position < howMany) {
                return GMIndexPath.indexPathForRowInSection(position - cumulativeHeaders - cumulativeRows, sectionStart);
            }
            cumulativeHeaders += hasFooter(sectionStart) ? 1 : 0;
            cumulativeRows += noOfRowsInSection;
        }
        return null;
    }

    /**
     * Holder for the built-in header and footer layouts; the text goes into the view with id
     * title.
     */
    static class TitleViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Wraps a view made by a data source extension; binding works on itemView directly.
     */
    static class _ViewHolder extends RecyclerView.ViewHolder {

        public _ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


}
