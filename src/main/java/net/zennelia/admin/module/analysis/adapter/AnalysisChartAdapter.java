/*
 * Feeds chart pages to a ViewPager from one shared list of rows, choosing the page kind from the
 * action string and the type of the first row. getCount and getItem branch in the same order, so
 * the page count matches the fragments handed out. setColumn and reset change which column and
 * label a bar chart page shows. Because getItemPosition answers POSITION_NONE, the
 * notifyDataSetChanged they trigger rebuilds every page instead of keeping the old fragments.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

import net.zennelia.admin.module.analysis.AnalysisActivity;
import net.zennelia.admin.module.analysis.BarCharFragment;
import net.zennelia.admin.module.analysis.EmptyFragment;
import net.zennelia.admin.module.analysis.LineChartFragment;
import net.zennelia.admin.module.analysis.RealTimeSalesPerformanceBarCharFragment;
import net.zennelia.lib.core.bean.StockInfo;
import net.zennelia.lib.core.bean.Turnover;

public class AnalysisChartAdapter extends FragmentStatePagerAdapter {
    private List<Object> objects;
    private String desc;
    private String label;
    private String action;
    private int column;
    private int days;

    public void setDays(int days) {
        this.days = days;
    }

    public AnalysisChartAdapter(FragmentManager fm, List<Object> objects, String action) {
        super(fm);
        this.objects = objects;
        // These defaults equal what reset(0, ...) sets: column 0 with label HEAD_PROFITABILITY[1],
        // since index 0 of that array is skipped.
        label = AnalysisActivity.HEAD_PROFITABILITY[1];
        column = 0;
        this.action = action;
    }

    @Override
    public Fragment getItem(int position) {
        if (objects.isEmpty()) {
            return new EmptyFragment();
        }
        if ("real.time.sales.staff.performance".equals(action)) {
            // Staff performance gets one page per HEAD_STAFF1 entry after the first, so page 0 is
            // titled HEAD_STAFF1[1] and each page receives the whole list.
            return RealTimeSalesPerformanceBarCharFragment.newInstance((List) objects, position, AnalysisActivity.HEAD_STAFF1[position + 1]);
        }
        if (objects.get(0) instanceof StockInfo) {
            // Stock rows collapse into a single bar chart page for the currently selected column
            // and label.
            return BarCharFragment.newInstance((List) objects, column, label);
        }
        // Otherwise each row is cast to Turnover, one line chart page per row. days is read when
        // the page is built, so setDays must be called before pages are created.
        return LineChartFragment.newInstance((Turnover) objects.get(position), days);
    }

    @Override
    public int getCount() {
        if (objects.isEmpty()) {
            return 1;
        }
        if ("real.time.sales.staff.performance".equals(action)) {
            return AnalysisActivity.HEAD_STAFF1.length - 1;
        }
        if (objects.get(0) instanceof StockInfo) {
            return 1;
        }
        if (objects.get(0) instanceof Turnover) {
            return objects.size();
        }
        return 0;
    }

    public int getColumn() {
        return column;
    }

    public void setColumn(int column) {
        this.column = column;
        notifyDataSetChanged();
    }

    public void reset(int position, String desc) {
        this.desc = desc;
        this.label = AnalysisActivity.HEAD_PROFITABILITY[position + 1];
        setColumn(position);
    }

    /**
     * No page state is saved or restored, so pages are always built fresh from the current list.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every existing page as stale, which is what lets notifyDataSetChanged in setColumn
        // recreate the chart.
        return POSITION_NONE;
    }
}
