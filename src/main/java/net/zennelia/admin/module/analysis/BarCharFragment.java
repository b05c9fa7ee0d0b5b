/*
 * Draws one bar chart from stock rows passed in through fragment arguments. newInstance packs the
 * list, a column index and a label into a Bundle. onCreate unpacks them and drops the first row
 * whose name matches the All string. onViewCreated then hands the bars and the row tags to
 * ChartManager. getBarData turns each row into one bar at x = 1, 2, 3 and so on, taking the bar
 * height from an AboveZero getter chosen by column, while its value formatter labels each bar with
 * the matching plain getter of the same row.
 */
package net.zennelia.admin.module.analysis;

import android.graphics.Color;
import android.os.Bundle;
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
import net.zennelia.lib.core.bean.StockInfo;

public class BarCharFragment extends BaseFragment {

    /**
     * The list must be an ArrayList of Parcelable items because of the cast. getBarData accepts a
     * column from 0 to 11 only.
     */
    public static BarCharFragment newInstance(List<StockInfo> list, int column, String label) {
        // The keys data, column and label must match the ones read back in onCreate.
        final Bundle args = new Bundle();
        args.putParcelableArrayList("data", ((ArrayList) list));
        args.putInt("column", column);
        args.putString("label", label);

        final BarCharFragment fragment = new BarCharFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.chart)
    BarChart chart;
    /**
     * Copy of the passed rows without the All row; both getBarData and the value formatter index
     * into this list.
     */
    private List<StockInfo> data;
    private int column;
    private String label;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle arguments = getArguments();
        // The data key must be present in the arguments, or the fragment stops with an exception.
        if (getArguments() != null) {
            final ArrayList<StockInfo> parcelableArrayList = arguments.getParcelableArrayList("data");
            if (parcelableArrayList == null) {
                throw new RuntimeException("wtf?");
            }
            // Copied into a new list, so removing the All row leaves the Bundle's list untouched.
            data = new ArrayList<>(parcelableArrayList);
            // Stops after the first match, so the index shift caused by remove never affects the
            // loop.
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).getName().equals(getString(R.string.All))) {
                    data.remove(i);
                    break;
                }
            }
            column = arguments.getInt("column");
            label = arguments.getString("label");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupChart();
    }

    private void setupChart() {
        // Tags are collected in the same order in which getBarData walks data, so the nth name
        // pairs with the bar at x = n.
        List<String> names = new ArrayList<>();
        for (StockInfo info : data) {
            names.add(info.getTag());
        }
        ChartManager.initBarChart(chart, getBarData(), names);
    }

    private BarData getBarData() {
        // Returns null for an empty list, and ChartManager receives that null.
        if (data == null || data.isEmpty()) return null;
        BarEntry barEntry;
        ArrayList<BarEntry> values = new ArrayList<>();
        // The counter is pre-incremented below, so the first bar sits at x = 1; with three rows
        // the bars land at 1, 2 and 3.
        int i = 0;
        for (StockInfo info : data) {
            // The column picks which "AboveZero" getter becomes the bar height. For example,
            // column 4 plots getValueAboveZero. Any other index throws.
            switch (column) {
                case 0:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getNumAboveZero()));
                    break;
                case 1:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getPositiveNumAboveZero()));
                    break;
                case 2:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getPositive_stock_value()));
                    break;
                case 3:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getNegativeNumAboveZero()));
                    break;
                case 4:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getValueAboveZero()));
                    break;
                case 5:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getSaleValueAboveZero()));
                    break;
                case 6:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getInNumAboveZero()));
                    break;
                case 7:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getInNumReturnAboveZero()));
                    break;
                case 8:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getOutNumAboveZero()));
                    break;
                case 9:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getOutNumReturnAboveZero()));
                    break;
                case 10:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getTurnoverAboveZero()));
                    break;
                case 11:
                    barEntry = new BarEntry(++i, BigDecimalUtils.stringToFloat(info.getProfitAboveZero()));
                    break;
                default:
                    throw new RuntimeException("wtf?");
            }
            values.add(barEntry);
        }

        BarDataSet set1;

        set1 = new BarDataSet(values, label);
        set1.setColor(Color.rgb(210, 61, 116));
        List<IBarDataSet> dataSets = new ArrayList<>();
        dataSets.add(set1);
        BarData data = new BarData(dataSets);
        data.setValueTextSize(10f);
        // A width of 0.9 on bars one x unit apart leaves a gap of 0.1 between neighbours.
        data.setBarWidth(0.9f);
        // Taps do not highlight bars.
        data.setHighlightEnabled(false);
        // Labels each bar with the row's plain value rather than the AboveZero value used for its
        // height; this.data is the field list, not the local BarData that is also named data.
        data.setValueFormatter((value, entry, dataSetIndex, viewPortHandler) -> {
            // entry x positions start at 1
            final int anInt = (int) entry.getX() - 1;
            // Maps x back to a list index, so x = 3 gives index 2, and an x past the end of the
            // list yields an empty label instead of an index error.
            if (anInt + 1 > this.data.size()) return "";
            final StockInfo stockInfo = this.data.get(anInt);
            switch (column) {
                case 0:
                    return stockInfo.getNum();
                case 1:
                    return stockInfo.getPositiveNum();
                case 2:
                    return stockInfo.getPositive_stock_value();
                case 3:
                    return stockInfo.getNegativeNum();
                case 4:
                    return stockInfo.getValue();
                case 5:
                    return stockInfo.getSaleValue();
                case 6:
                    return stockInfo.getInNum();
                case 7:
                    return stockInfo.getInNumReturn();
                case 8:
                    return stockInfo.getOutNum();
                case 9:
                    return stockInfo.getOutNumReturn();
                case 10:
                    return stockInfo.getTurnover();
                case 11:
                    return stockInfo.getProfit();
                default:
                    // Only reached for a column outside 0 to 11, which getBarData has already
                    // rejected by throwing.
                    return "";
            }
        });
        return data;
    }


    @Override
    public int getLayoutId() {
        return R.layout.bar_chart;
    }
}
