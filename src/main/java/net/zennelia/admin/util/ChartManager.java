package net.zennelia.admin.util;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.LineData;

import java.util.List;

/**
 * Sets up the analysis charts: their data, the bars' axis labels and the grow-in animation.
 */
public class ChartManager {

    private static final int ANIMATION_MILLIS = 600;

    /**
     * The bars stand at x = 1, 2, 3 ..., so the bar at x is labelled {@code labels[x - 1]}; an x
     * with no label gets none. Null data leaves the chart empty.
     */
    public static void initBarChart(BarChart chart, BarData data, final List<String> labels) {
        chart.getXAxis().setValueFormatter((value, axis) -> {
            int index = Math.round(value) - 1;
            return labels != null && index >= 0 && index < labels.size() ? labels.get(index) : "";
        });
        chart.setData(data);
        if (data != null) chart.animateY(ANIMATION_MILLIS, Easing.EasingOption.EaseInOutQuad);
    }

    /** Null data leaves the chart empty. */
    public static void initLineChart(LineChart chart, LineData data) {
        chart.setData(data);
        if (data != null) chart.animateY(ANIMATION_MILLIS, Easing.EasingOption.EaseInOutQuad);
    }
}
