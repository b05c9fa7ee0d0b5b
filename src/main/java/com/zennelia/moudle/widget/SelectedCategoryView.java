/*
 * Shows a list of arbitrary values in a two-section table, with selected values first and
 * unselected values second, each section under its own header. Every value is wrapped with a
 * selected flag in one list, and all getters and table callbacks derive their results from that
 * list in insertion order. Tapping a row clears every other flag and toggles the tapped one, so
 * taps leave at most one value selected. Each tap then reports the change to the listener and
 * redraws the table. Row text comes from the converter when one is set, otherwise from toString.
 */
package com.zennelia.moudle.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zennelia.application.StringConverter;
import com.zennelia.moudle.product.R;
import com.zennelia.moudle.widget.tableview.GMIndexPath;
import com.zennelia.moudle.widget.tableview.GMTableView;
import com.zennelia.moudle.widget.tableview.GMTableViewCell;
import com.zennelia.moudle.widget.tableview.GMTableViewDataSource;
import com.zennelia.moudle.widget.tableview.GMTableViewDataSourceHeaderEx;

import java.util.ArrayList;
import java.util.List;

public class SelectedCategoryView extends FrameLayout {
    private SelectedCategoryListener listener;
    /**
     * Single source of truth for both sections: a row index in section 0 or 1 is a position in the
     * filtered list that getSelectedData or getUnSelectedData rebuilds on every call.
     */
    private List<UnitWrapper> data = new ArrayList<>();
    private GMTableView rvCategoryList;
    private StringConverter converter;

    public SelectedCategoryView(@NonNull Context context) {
        this(context, null);
    }

    public SelectedCategoryView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectedCategoryView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Must be assigned before the DataSource is installed, because DataSource inflates cells
        // and headers through this field.
        inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.view_selected_category, this, true);
        rvCategoryList = findViewById(R.id.gmtv_category_list);
        rvCategoryList.setDynamicHeaderEnabled(false);
        rvCategoryList.setDataSource(new DataSource());
    }

    public void setListener(SelectedCategoryListener listener) {
        this.listener = listener;
    }

    /**
     * The cast is unchecked, so a T that does not match the stored values fails only where the
     * caller uses an element, with a ClassCastException.
     */
    public <T> List<T> getData() {
        List<T> result = new ArrayList<>();
        for (UnitWrapper unitWrapper : data) {
            result.add((T) unitWrapper.value);
        }
        return result;
    }

    /**
     * Replaces all values and starts each one unselected; equal duplicates get separate wrappers,
     * and a null list throws on iteration.
     */
    public <T> void setData(List<T> list) {
        data.clear();
        for (T t : list) {
            data.add(new UnitWrapper(t, false));
        }
    }

    /**
     * Only sets flags to true and never clears one, matching by equals via contains; e.g. with
     * data [A, B, C] and list [B], B becomes selected while A and C keep their earlier state.
     */
    public <T> void setSelectedData(List<T> list) {
        for (UnitWrapper unitWrapper : data) {
            if (list.contains(unitWrapper.value))
                unitWrapper.state = true;
        }
    }

    public <T> List<T> getSelectedData() {
        List<T> result = new ArrayList<>();
        for (UnitWrapper unitWrapper : data) {
            if (unitWrapper.state)
                result.add((T) unitWrapper.value);
        }
        return result;
    }


    public <T> List<T> getUnSelectedData() {
        List<T> result = new ArrayList<>();
        for (UnitWrapper unitWrapper : data) {
            if (!unitWrapper.state)
                result.add((T) unitWrapper.value);
        }
        return result;
    }

    public void setConverter(StringConverter converter) {
        this.converter = converter;
    }

    /**
     * Matches with equals on the stored value, so a null value in data throws here.
     */
    private void setUnitState(Object value, boolean state) {
        for (UnitWrapper unitWrapper : data) {
            if (unitWrapper.value.equals(value)) {
                unitWrapper.state = state;
            }
        }
    }

    /**
     * Example: A is selected and B is tapped: the first loop clears A, the second flips B to true
     * and reports (B, true); tapping B again reports (B, false). The cleared A is not reported to
     * the listener.
     */
    private void nageteUnitState(Object value) {
        // Clear every other unit so that only one can be selected
        for (UnitWrapper unitWrapper : data) {
            if (!unitWrapper.value.equals(value)) {
                unitWrapper.state = false;
            }
        }

        for (UnitWrapper unitWrapper : data) {
            if (unitWrapper.value.equals(value)) {
                unitWrapper.state = !unitWrapper.state;
                if (listener != null) {
                    listener.onChange(unitWrapper.value, unitWrapper.state);
                }
            }
        }
    }

    class DataSource extends GMTableViewDataSource implements GMTableViewDataSourceHeaderEx {
        @Override
        public int numberOfSectionsInTableView(GMTableView tableView) {
            // Always two sections, even when one of them has no rows.
            return 2;
        }

        @Override
        public int numberOfRowsInSection(GMTableView tableView, int section) {
            return section == 0 ? getSelectedData().size() : getUnSelectedData().size();
        }

        @Override
        public GMTableViewCell cellForRowAtIndexPath(GMTableView tableView, int viewType) {
            // Every row uses the same cell layout whatever the view type.
            return new GMTableViewCell(inflater.inflate(R.layout.cell_type_3, tableView, false));
        }

        @Override
        public void renderForRowAtIndexPath(GMTableViewCell cell, GMIndexPath indexPath, int viewType) {

            TextView tvTitle = (TextView) cell.findViewById(R.id.title);
            ImageView checkbox = (ImageView) cell.findViewById(R.id.checkbox);
            // Assigned exactly once in either branch, which keeps it effectively final so the
            // click listener below can capture it.
            Object unit;
            if (indexPath.section == 0) {
                unit = getSelectedData().get(indexPath.row);
                String title = converter == null ? unit.toString() : converter.toString(unit);
                tvTitle.setText(title);
                checkbox.setImageResource(R.mipmap.icon_checked_small);
            } else {
                unit = getUnSelectedData().get(indexPath.row);
                String title = converter == null ? unit.toString() : converter.toString(unit);
                tvTitle.setText(title);
                checkbox.setImageResource(R.mipmap.icon_unchecked_small);
            }

            // Set again on every render, so a reused cell always acts on the value it currently
            // shows.
            cell.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    nageteUnitState(unit);
                    // A toggle moves rows between sections and changes the header count, so the
                    // whole table is refreshed rather than a single row.
                    rvCategoryList.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int viewTypeForHeaderAtSection(int section) {
            // The same header type for every section, so one header layout is shared by both.
            return -1;
        }

        @Override
        public View headerForRowAtIndexPath(GMTableView tableView, int viewType) {
            return inflater.inflate(R.layout.item_view_selected_category_title, tableView, false);
        }

        @Override
        public void renderForHeaderAtIndexPath(View header, int section) {
            TextView tvTitle = header.findViewById(R.id.tv_title);
            if (section == 0) {
                int count = getSelectedData().size();
                // The count appears only when it is non-zero: 3 selected gives "已选择 (3)", 0 gives
                // "已选择".
                tvTitle.setText("已选择" + (count == 0 ? "" : String.format(" (%s)", count)));
            } else if (section == 1) {
                tvTitle.setText("未选择");
            }
        }
    }

    LayoutInflater inflater;

    public interface SelectedCategoryListener {
        void onChange(Object value, boolean state);
    }

    /**
     * Pairs a value with its selected flag; state is changed in place by the methods above.
     */
    private class UnitWrapper {
        public UnitWrapper(Object value, boolean state) {
            this.value = value;
            this.state = state;
        }

        Object value;
        boolean state;
    }
}
