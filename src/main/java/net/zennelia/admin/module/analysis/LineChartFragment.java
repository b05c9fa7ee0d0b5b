/*
 * Draws one Turnover series as a filled line chart whose description mentions the number of days.
 * newInstance stores turnover and days in the argument bundle, onCreate reads them back, and
 * onViewCreated builds the chart from them. This way the values come from the arguments each time
 * the fragment is created.
 */
package net.zennelia.admin.module.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.util.ChartManager;
import net.zennelia.lib.core.bean.Turnover;

public class LineChartFragment extends BaseFragment {

    @BindView(R.id.chart)
    LineChart chart;
    private Turnover turnover;
    private int days;

    public LineChartFragment() {
    }

    /**
     * Values go through the argument bundle rather than fields, so they are read again in onCreate
     * whenever the fragment is created.
     */
    public static LineChartFragment newInstance(Turnover turnover, int days) {
        LineChartFragment fragment = new LineChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("turnover", turnover);
        bundle.putInt("days", days);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            turnover = getArguments().getParcelable("turnover");
            days = getArguments().getInt("days");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupChart();
    }

    private void setupChart() {

        // format_amount is filled with days for the chart description before ChartManager receives
        // the data.
        chart.getDescription().setText(String.format(getString(R.string.format_amount), days));
        ChartManager.initLineChart(chart, getLineData());
    }

    private LineData getLineData() {
        // With no turnover or an empty list, null is handed to ChartManager instead of a data set.
        if (turnover == null || turnover.getList().isEmpty()) {
            return null;
        }
        LineData lineData = new LineData();
        int i = 0;
        List<Entry> entries = new ArrayList<>();
        // Each value's position becomes its x value and its converted amount the y value. For a
        // three-item list the x values are 0, 1 and 2.
        for (String s : turnover.getList()) {
            Double p = BigDecimalUtils.stringToDoubleNoLimit(s);
            entries.add(new Entry(i, p.floatValue()));
            i++;
        }

        LineDataSet lineDataSet = new LineDataSet(entries, turnover.getName());
        // The area under the line is filled with the fade_red drawable, and point circles and
        // value labels are turned off.
        lineDataSet.setDrawFilled(true);
        lineDataSet.setColor(Color.rgb(210, 61, 116));
        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawValues(false);

        lineDataSet.setFillDrawable(getResources().getDrawable(R.drawable.fade_red));

        lineData.addDataSet(lineDataSet);
        return lineData;
    }

    @Override
    public int getLayoutId() {
        return R.layout.line_chart;
    }
}
