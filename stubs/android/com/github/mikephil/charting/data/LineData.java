/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public LineData() {
        super(null);
    }
}
