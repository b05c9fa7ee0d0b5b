package net.zennelia.admin.widget.tablefixhead.adapters;

import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Cells for a TableFixHeaders. Rows and columns count from 0; row -1 is the header row and
 * column -1 the first column, which stay in place while the rest scrolls.
 */
public abstract class BaseTableAdapter {
    private final DataSetObservable observable = new DataSetObservable();

    public abstract int getRowCount();

    public abstract int getColumnCount();

    /** The cell's view, reusing convertView (a cell of the same view type) when given. */
    public abstract View getView(int row, int column, View convertView, ViewGroup parent);

    /** In px; column may be -1. */
    public abstract int getWidth(int column);

    /** In px; row may be -1. */
    public abstract int getHeight(int row);

    /** From 0 to getViewTypeCount() - 1. */
    public abstract int getItemViewType(int row, int column);

    public abstract int getViewTypeCount();

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataSetChanged() {
        observable.notifyChanged();
    }
}
