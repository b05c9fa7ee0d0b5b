/*
 * Lists the options of one filter section in a ListView. Each Tuple2 item pairs a section key with
 * a FilterBean, and each row is a one-line text showing the FilterBean's name. getItem returns the
 * whole pair, so a click handler can read both the key and the option.
 */
package net.zennelia.admin.module.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.zennelia.admin.util.Tuple2;
import net.zennelia.lib.core.bean.FilterBean;

/** The options of one filter section: each item is (section key, option), shown by name. */
public class SubAdapter extends BaseAdapter {
    /**
     * Held by reference, so the caller's later edits show once notifyDataSetChanged is called.
     */
    private final List<Tuple2<Integer, FilterBean>> data;
    private final Context context;

    public SubAdapter(List<Tuple2<Integer, FilterBean>> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change when items move.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; only a missing row is inflated. The cast below holds
        // because simple_list_item_1's root view is a TextView.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(data.get(position)._2.getName());
        return convertView;
    }
}
