/*
 * Builds one centred text key per map in valueList for a grid, showing the map's "name" value and
 * reusing a recycled TextView when one is passed in.
 */
package com.solriro.common.virtualKeyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The keys of the virtual keyboard's grid: each shows its "name".
 */
public class KeyBoardAdapter extends BaseAdapter {
    private final Context context;
    private final List<Map<String, String>> valueList;

    public KeyBoardAdapter(Context context, List<Map<String, String>> valueList) {
        this.context = context;
        this.valueList = valueList;
    }

    @Override
    public int getCount() {
        return valueList.size();
    }

    @Override
    public Object getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        key.setGravity(Gravity.CENTER);
        // 48 dp in pixels: at density 2.0 the key is at least 96 px tall, and the cast drops any
        // fraction.
        key.setMinHeight((int) (48 * context.getResources().getDisplayMetrics().density));
        // Params are reset on each call so a recycled key gets the same full width.
        key.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
        // Only the "name" entry is read; a map without it gives a null text.
        key.setText(valueList.get(position).get("name"));
        return key;
    }
}
