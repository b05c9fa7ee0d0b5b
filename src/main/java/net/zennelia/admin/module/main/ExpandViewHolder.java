package net.zennelia.admin.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import net.zennelia.admin.R;

/**
 * One section row of a filter menu (item_expandable): its icon and name, and the list of its
 * options, which the row shows or hides when the name is tapped.
 */
public class ExpandViewHolder {
    public final ImageView mIvIc;
    public final TextView text;
    public final ListView list;
    public final Row row;

    public ExpandViewHolder(View view) {
        mIvIc = view.findViewById(R.id.iv_ic);
        text = view.findViewById(R.id.text);
        list = view.findViewById(R.id.list);
        row = new Row();
        view.findViewById(R.id.layout_item).setOnClickListener(v -> {
            if (list.getVisibility() == View.VISIBLE) {
                row.hide();
            } else {
                row.show();
            }
        });
        row.hide();
    }

    /** The expanding part of the row: the option list. */
    public class Row {
        public void show() {
            list.setVisibility(View.VISIBLE);
        }

        public void hide() {
            list.setVisibility(View.GONE);
        }
    }
}
