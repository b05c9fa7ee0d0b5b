/*
 * Shows a list of CheckWrap values as single-choice rows, reusing the platform's check rows. Which
 * row is checked lives in each wrap's own flag, which every bind and getChecked read, so the
 * adapter keeps no selection of its own.
 */
package net.zennelia.admin.base.baseAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import net.zennelia.admin.util.CheckWrap;
import net.zennelia.admin.util.StringConverter;

import java.util.List;

/**
 * ListView adapter of single-choice rows: each row shows the converter's text of its value and a
 * check mark when its CheckWrap is checked.
 */
public class SingleCheckedAdapter<T> extends BaseAdapter {

    private final List<CheckWrap<T>> list;
    private final Context context;
    private final StringConverter<T> converter;

    public SingleCheckedAdapter(List<CheckWrap<T>> list, Context context, StringConverter<T> converter) {
        this.list = list;
        this.context = context;
        this.converter = converter;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so getItem is never asked for a position in it.
        return list == null ? 0 : list.size();
    }

    @Override
    public CheckWrap<T> getItem(int position) {
        return list.get(position);
    }

    /** The value of the checked row, or null when none is checked. */
    public T getChecked() {
        if (list != null) {
            // Scans in order and returns the first checked wrap's data, so if several are flagged
            // the earliest wins.
            for (CheckWrap<T> item : list) {
                if (item.isChecked()) {
                    return item.getData();
                }
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast holds because the root of the platform's single-choice row is a
        // CheckedTextView. A recycled row is reused as it is, and only its text and check mark are
        // reset.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        CheckWrap<T> item = getItem(position);
        view.setText(converter.toString(item.getData()));
        view.setChecked(item.isChecked());
        return view;
    }
}
