/*
 * Turns a list of integers into centred text keys for a list-style view; the keyboard pushes a row
 * height through setItemHeight, and each getView applies it.
 */
package com.solriro.common.keyboard;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The digit keys 1 to 9 of the digital keyboard, each row the height the keyboard gives it.
 */
public class DigitalKeyBoardAdapter extends BaseAdapter {
    private final Context context;
    private final List<Integer> list;
    private int itemHeight;

    public DigitalKeyBoardAdapter(Context context, List<Integer> list) {
        this.context = context;
        this.list = list;
    }

    /** Rows below 1 pixel keep their natural height. */
    public void setItemHeight(int itemHeight) {
        this.itemHeight = itemHeight;
        // Rebinds the visible keys so they take the new height at once.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Layout params are set on every call, so a recycled key drops the height it had;
        // itemHeight 0 gives WRAP_CONTENT.
        TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        key.setGravity(Gravity.CENTER);
        key.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                itemHeight > 0 ? itemHeight : AbsListView.LayoutParams.WRAP_CONTENT));
        // String.valueOf is needed because setText(int) would read the number as a string resource
        // id.
        key.setText(String.valueOf(list.get(position)));
        return key;
    }
}
