/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

/** The area of the chart that the data is drawn in. */
public class ViewPortHandler {
    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
