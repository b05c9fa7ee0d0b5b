/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IDataSet<T extends Entry> {
    int getEntryCount();

    T getEntryForIndex(int index);

    /** The colour of the index-th entry; colours repeat when there are fewer than entries. */
    int getColor(int index);

    String getLabel();

    boolean isDrawValuesEnabled();
}
