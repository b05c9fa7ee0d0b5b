/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/** The x axis of a bar or line chart: the label written under each whole x. */
public class XAxis {
    private IAxisValueFormatter valueFormatter;

    public void setValueFormatter(IAxisValueFormatter formatter) {
        valueFormatter = formatter;
    }

    public String getFormattedLabel(float x) {
        return valueFormatter == null ? String.valueOf((int) x) : valueFormatter.getFormattedValue(x, this);
    }
}
