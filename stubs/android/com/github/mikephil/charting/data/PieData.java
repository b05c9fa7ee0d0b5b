/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.util.Collections;

/** A pie holds one data set. */
public class PieData extends ChartData<IPieDataSet> {
    public PieData(IPieDataSet set) {
        super(Collections.singletonList(set));
    }

    public IPieDataSet getDataSet() {
        return getDataSets().get(0);
    }
}
