/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.XAxis;

public interface IAxisValueFormatter {
    String getFormattedValue(float value, XAxis axis);
}
