/*
 * Fills the number pad grid with one TextView key per map in valueList, showing the map's "name"
 * value. The list is kept as given, and every count and cell is read from it when the grid asks.
 */
package net.zennelia.admin.widget.keybaord;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

/**
 * The keys of the number pad grid: one cell per entry, showing the entry's "name".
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
    public Map<String, String> getItem(int position) {
        return valueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused; otherwise a new key is made.
        TextView key = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        // A key made for an empty convertView is styled once here; a recycled key already carries
        // that styling.
        if (convertView == null) {
            // 52 dp is turned into pixels by density: at density 2 the key is 104 px high.
            key.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    (int) (52 * context.getResources().getDisplayMetrics().density)));
            key.setGravity(Gravity.CENTER);
            key.setTextSize(22);
            key.setTextColor(Color.rgb(51, 51, 51));
            key.setBackgroundColor(Color.WHITE);
        }
        // A map with no "name" entry gives null text, which a TextView shows as empty.
        key.setText(valueList.get(position).get("name"));
        return key;
    }
}
