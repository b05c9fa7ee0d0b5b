/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Each data set's entries joined in order; the area down to 0 filled when the set asks. */
public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawSets(Canvas canvas) {
        paint.setTextSize(dp(mData.getValueTextSize()));
        for (int s = 0; s < mData.getDataSets().size(); s++) {
            LineDataSet set = mData.getDataSets().get(s);
            if (set.getEntryCount() == 0) continue;
            Path line = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toPixelX(e.getX()), y = toPixelY(e.getY() * phaseY);
                if (i == 0) line.moveTo(x, y); else line.lineTo(x, y);
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(toPixelX(set.getEntryForIndex(set.getEntryCount() - 1).getX()), toPixelY(0));
                fill.lineTo(toPixelX(set.getEntryForIndex(0).getX()), toPixelY(0));
                fill.close();
                if (set.getFillDrawable() != null) {
                    canvas.save();
                    canvas.clipPath(fill);
                    // The drawable's bounds here are the whole view, so a gradient stretches over
                    // the padding and offsets too. MPAndroidChart sets the bounds to the content
                    // area before drawing the drawable clipped to the fill.
                    set.getFillDrawable().setBounds(0, 0, getWidth(), getHeight());
                    set.getFillDrawable().draw(canvas);
                    canvas.restore();
                } else {
                    paint.setStyle(Paint.Style.FILL);
                    paint.setColor(set.getColor(0));
                    paint.setAlpha(85);
                    canvas.drawPath(fill, paint);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(dp(1.5f));
            paint.setColor(set.getColor(0));
            canvas.drawPath(line, paint);
            paint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = toPixelX(e.getX()), y = toPixelY(e.getY() * phaseY);
                if (set.isDrawCirclesEnabled()) canvas.drawCircle(x, y, dp(3), paint);
                if (set.isDrawValuesEnabled()) {
                    paint.setColor(mData.getValueTextColor());
                    canvas.drawText(mData.formatValue(e.getY(), e, s), x, y - dp(5), paint);
                    paint.setColor(set.getColor(0));
                }
            }
        }
    }
}
