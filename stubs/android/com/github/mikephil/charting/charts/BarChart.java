/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

/** One bar per entry, from 0 to its value, bar width in x units, the value written above it. */
public class BarChart extends BarLineChartBase<BarData> {

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSets(Canvas canvas) {
        float half = mData.getBarWidth() / 2;
        paint.setTextSize(dp(mData.getValueTextSize()));
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            IBarDataSet set = mData.getDataSets().get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float top = toPixelY(e.getY() * phaseY);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(set.getColor(i));
                canvas.drawRect(toPixelX(e.getX() - half), Math.min(top, toPixelY(0)),
                        toPixelX(e.getX() + half), Math.max(top, toPixelY(0)), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(mData.getValueTextColor());
                    canvas.drawText(mData.formatValue(e.getY(), e, s), toPixelX(e.getX()), top - dp(3), paint);
                }
            }
        }
    }
}
