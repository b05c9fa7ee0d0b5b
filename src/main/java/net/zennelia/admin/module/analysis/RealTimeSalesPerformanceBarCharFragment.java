/*
 * Shows one figure from a list of Turnover records as a bar chart. newInstance() packs the list, a
 * column index and a label into the arguments. onCreate() copies the list back, drops the first
 * record whose name matches the All string, and reads the column and label. onViewCreated() then
 * builds the chart through ChartManager, with one bar per record labelled by that record's tag.
 * The column picks which Turnover value, parsed from a string with BigDecimalUtils, sets the bar
 * heights.
 */
package net.zennelia.admin.module.analysis;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.solriro.zennelia.common.utils.BigDecimalUtils;

import java.util.ArrayList;
import java.util.List;

import net.zennelia.admin.R;
import net.zennelia.admin.base.BaseFragment;
import net.zennelia.admin.util.ChartManager;
import net.zennelia.lib.core.bean.Turnover;

public class RealTimeSalesPerformanceBarCharFragment extends BaseFragment {

    /**
     * Copy of the records from the arguments with the All record removed; its order is the bar
     * order.
     */
    private List<Turnover> data;
    /**
     * Which Turnover value to plot, 0 to 6; getBarData() throws for any other number.
     */
    private int column;
    private String label;

    @BindView(R.id.chart)
    BarChart chart;

    public RealTimeSalesPerformanceBarCharFragment() {
    }

    /**
     * data must be an ArrayList, since the cast below throws ClassCastException for any other List
     * type.
     */
    public static RealTimeSalesPerformanceBarCharFragment newInstance(List<Turnover> data, int column, String label) {
        Bundle args = new Bundle();
        args.putParcelableArrayList("data", (ArrayList<? extends Parcelable>) data);
        args.putInt("column", column);
        args.putString("label", label);
        RealTimeSalesPerformanceBarCharFragment fragment = new RealTimeSalesPerformanceBarCharFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, data, column and label keep their defaults: null, 0 and null.
        if (getArguments() != null) {
            List<Turnover> temp = getArguments().getParcelableArrayList("data");
            if (temp != null) {
                // The copy is what the loop below removes from, so the list read from the
                // arguments keeps every record.
                data = new ArrayList<>(temp);
            } else {
                // A bundle with no data list is treated as an error rather than an empty chart.
                throw new RuntimeException("wtf?");
            }
            // Removes only the first match, then stops so indexes shifted by remove() are never
            // read; a record whose getName() is null throws here.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getName().equals(getString(R.string.All))) {
                    data.remove(i);
                    break;
                }
            }
            column = getArguments().getInt("column");
            label = getArguments().getString("label");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.bar_chart;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupChart();
    }

    private void setupChart() {
        // Tags are gathered in the same order getBarData() walks data, so label n and bar n come
        // from the same record.
        List<String> labels = new ArrayList<>();
        for (Turnover turnover : data) {
            labels.add(turnover.getTag());
        }
        ChartManager.initBarChart(chart, getBarData(), labels);
    }

    private BarData getBarData() {
        // Returns null when there is nothing to plot, and initBarChart receives that null.
        if (data == null || data.isEmpty()) {
            return null;
        }
        // x positions start at 1 because ++i raises i before use; three records give bars at 1, 2
        // and 3.
        int i = 0;
        Double temp;
        List<BarEntry> yValues = new ArrayList<>();
        for (Turnover turnover : data) {
            // Cases 0 to 6 read getOrder_price(), getDoc_income(), getPayment_income(),
            // getDocument_sum(), getGoods_quantity(), getPer_price() and getPer_num() in that
            // order; each string becomes a Double, narrowed to float for the entry.
            switch (column) {
                case 0:
                    temp = BigDecimalUtils.stringToDoubleNoLimit(turnover.getOrder_price());
                    yValues.add(new BarEntry(++i, temp.floatValue()));
                    break;
                case 1:
                    temp = BigDecimalUtils.stringToDoubleNoLimit(turnover.getDoc_income());
                    yValues.add(new BarEntry(++i, temp.floatValue()));
                    break;
                case 2:
                    temp = BigDecimalUtils.stringToDoubleNoLimit(turnover.getPayment_income());
                    yValues.add(new BarEntry(++i, temp.floatValue()));
                    break;
                case 3:
                    temp = BigDecimalUtils.stringToDoubleNoLimit(turnover.getDocument_sum());
                    yValues.add(new BarEntry(++i, temp.floatValue()));
                    break;
                case 4:
                    temp = BigDecimalUtils.stringToDoubleNoLimit(turnover.getGoods_quantity());
                    yValues.add(new BarEntry(++i, temp.floatValue()));
                    break;
                case 5:
                    temp = BigDecimalUtils.stringToDoubleNoLimit(turnover.getPer_price());
                    yValues.add(new BarEntry(++i, temp.floatValue()));
                    break;
                case 6:
                    temp = BigDecimalUtils.stringToDoubleNoLimit(turnover.getPer_num());
                    yValues.add(new BarEntry(++i, temp.floatValue()));
                    break;
                default:
                    throw new RuntimeException("wtf?");
            }
        }
        //y轴的数据集合
        BarDataSet barDataSet = new BarDataSet(yValues, label);
        barDataSet.setColor(Color.rgb(210, 61, 116));

        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(barDataSet);

        BarData barData = new BarData(dataSets);
        barData.setValueTextSize(10);
        // With bars one x unit apart, a width of 0.9 leaves a 0.1 gap between neighbours.
        barData.setBarWidth(0.9f);// set custom bar width
        // With highlighting off, tapping a bar selects nothing.
        barData.setHighlightEnabled(false);
        return barData;
    }
}
