/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** The data sets a chart draws, with how their values are written. */
public abstract class ChartData<D extends IDataSet<? extends Entry>> {
    private final List<D> dataSets = new ArrayList<>();
    private float valueTextSize = 9f;
    private int valueTextColor = Color.BLACK;
    private boolean highlightEnabled = true;
    private IValueFormatter valueFormatter;

    protected ChartData(List<D> sets) {
        if (sets != null) dataSets.addAll(sets);
    }

    public List<D> getDataSets() {
        return dataSets;
    }

    public void addDataSet(D set) {
        dataSets.add(set);
    }

    public int getEntryCount() {
        int n = 0;
        for (D set : dataSets) n += set.getEntryCount();
        return n;
    }

    /** The smallest and largest x and y over all entries: {xMin, xMax, yMin, yMax}. */
    public float[] getBounds() {
        float[] b = {Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE};
        for (D set : dataSets) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                b[0] = Math.min(b[0], e.getX());
                b[1] = Math.max(b[1], e.getX());
                b[2] = Math.min(b[2], e.getY());
                b[3] = Math.max(b[3], e.getY());
            }
        }
        return b;
    }

    public void setValueTextSize(float size) {
        valueTextSize = size;
    }

    public float getValueTextSize() {
        return valueTextSize;
    }

    public void setValueTextColor(int color) {
        valueTextColor = color;
    }

    public int getValueTextColor() {
        return valueTextColor;
    }

    public void setHighlightEnabled(boolean enabled) {
        highlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return highlightEnabled;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        valueFormatter = formatter;
    }

    /** The text written for an entry: the formatter's, or the plain value. */
    public String formatValue(float value, Entry entry, int dataSetIndex) {
        return valueFormatter == null ? String.valueOf(value)
                : valueFormatter.getFormattedValue(value, entry, dataSetIndex, null);
    }
}
