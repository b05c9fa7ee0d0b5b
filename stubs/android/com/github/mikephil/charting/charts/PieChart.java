/* Stand-in for MPAndroidChart (not served): only the members this app calls, written from its callers. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

/**
 * One slice per entry, sized by the absolute value's share of the total, clockwise from the
 * rotation angle; a hole of holeRadius percent of the radius with the centre text in it. A tap
 * on a slice marks it, and the marked slice is pushed out by the data set's selection shift.
 */
public class PieChart extends Chart<PieData> {
    private boolean usePercentValues;
    private boolean drawHole = true;
    private boolean drawCenterText = true;
    private boolean drawEntryLabels = true;
    private CharSequence centerText = "";
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** In percent of the pie's radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setRotationAngle(float degrees) {
        rotationAngle = degrees;
    }

    /** Turning the pie by touch is not offered here, so the pie stays put either way. */
    public void setRotationEnabled(boolean enabled) {
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    public void setEntryLabelTextSize(float sizeDp) {
        entryLabelTextSize = sizeDp;
    }

    private float total(IPieDataSet set) {
        float sum = 0;
        for (int i = 0; i < set.getEntryCount(); i++) sum += Math.abs(set.getEntryForIndex(i).getValue());
        return sum;
    }

    /** The index of the slice under the point, or -1 outside the ring. */
    public int indexAt(float x, float y) {
        RectF c = viewPortHandler.getContentRect();
        float dx = x - c.centerX(), dy = y - c.centerY();
        float radius = Math.min(c.width(), c.height()) / 2;
        double dist = Math.sqrt(dx * dx + dy * dy);
        if (isEmpty() || dist > radius || (drawHole && dist < radius * holeRadius / 100)) return -1;
        float angle = (float) ((Math.toDegrees(Math.atan2(dy, dx)) - rotationAngle) % 360 + 720) % 360;
        IPieDataSet set = mData.getDataSet();
        float sum = total(set), start = 0;
        for (int i = 0; i < set.getEntryCount(); i++) {
            start += Math.abs(set.getEntryForIndex(i).getValue()) / sum * 360;
            if (angle < start) return i;
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || isEmpty() || !mData.isHighlightEnabled()) return super.onTouchEvent(event);
        // Only the lifted finger is read here, as a tap. MPAndroidChart's pie also turns when
        // dragged while rotation is enabled, which it is by default.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int index = indexAt(event.getX(), event.getY());
            boolean same = highlighted != null && (int) highlighted[0].getX() == index;
            highlightValues(index < 0 || same ? null : new Highlight[]{new Highlight(index, 0)});
        }
        return true;
    }

    @Override
    protected void drawData(Canvas canvas, RectF content) {
        IPieDataSet set = mData.getDataSet();
        float sum = total(set);
        float shift = set.getSelectionShift();
        float radius = Math.min(content.width(), content.height()) / 2 - shift;
        float cx = content.centerX(), cy = content.centerY();
        float space = set instanceof PieDataSet ? ((PieDataSet) set).getSliceSpace() : 0;
        float angle = rotationAngle;
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = sum == 0 ? 0 : Math.abs(e.getValue()) / sum * 360 * phaseY;
            // Only the first highlight is pushed out here, while MPAndroidChart draws every
            // highlighted slice shifted out.
            boolean marked = highlighted != null && (int) highlighted[0].getX() == i;
            float r = marked ? radius + shift : radius;
            paint.setColor(set.getColor(i));
            canvas.drawArc(new RectF(cx - r, cy - r, cx + r, cy + r), angle + space / 2,
                    Math.max(0, sweep - space), true, paint);
            double mid = Math.toRadians(angle + sweep / 2);
            float lx = cx + (float) Math.cos(mid) * radius * 0.8f, ly = cy + (float) Math.sin(mid) * radius * 0.8f;
            paint.setTextAlign(Paint.Align.CENTER);
            if (set.isDrawValuesEnabled()) {
                float value = usePercentValues && sum != 0 ? Math.abs(e.getValue()) / sum * 100 : e.getValue();
                paint.setTextSize(dp(mData.getValueTextSize()));
                paint.setColor(mData.getValueTextColor());
                canvas.drawText(mData.formatValue(value, e, 0), lx, ly, paint);
            }
            if (drawEntryLabels && e.getLabel() != null) {
                paint.setTextSize(dp(entryLabelTextSize));
                paint.setColor(entryLabelColor);
                canvas.drawText(e.getLabel(), lx, ly + dp(entryLabelTextSize), paint);
            }
            angle += sweep;
        }
        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(cx, cy, radius * transparentCircleRadius / 100, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(cx, cy, radius * holeRadius / 100, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setTextSize(dp(12));
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(centerText.toString(), cx, cy + dp(4), paint);
        }
    }
}
