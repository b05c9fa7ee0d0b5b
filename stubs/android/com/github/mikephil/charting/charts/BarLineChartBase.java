/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/**
 * Charts on x and y axes: x runs from half a unit before the first entry to half a unit after the
 * last, y from the lower of 0 and the smallest value to the higher of 0 and the largest; the
 * x axis labels are written under the content.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<?>>> extends Chart<T> {
    private final XAxis xAxis = new XAxis();
    private float xMin, xMax, yMin, yMax;
    private RectF plot = new RectF();

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    protected float toPixelX(float x) {
        return plot.left + (x - xMin) / (xMax - xMin) * plot.width();
    }

    protected float toPixelY(float y) {
        return plot.bottom - (y - yMin) / (yMax - yMin) * plot.height();
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        float[] b = mData.getBounds();
        xMin = b[0] - 0.5f;
        xMax = b[1] + 0.5f;
        yMin = Math.min(0, b[2]);
        yMax = Math.max(0, b[3]);
        if (yMax == yMin) yMax = yMin + 1;
        plot = new RectF(content.left, content.top + dp(14), content.right, content.bottom - dp(16));
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.GRAY);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(dp(10));
        canvas.drawLine(plot.left, toPixelY(0), plot.right, toPixelY(0), paint);
        for (int x = (int) Math.ceil(b[0]); x <= b[1]; x++) {
            canvas.drawText(xAxis.getFormattedLabel(x), toPixelX(x), content.bottom - dp(2), paint);
        }
        drawSets(canvas);
    }

    protected abstract void drawSets(Canvas canvas);
}
