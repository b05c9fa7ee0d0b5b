/*
 * Holds the views of one flow row, looked up once per holder so that binding a row only sets the
 * public fields. findViewById returns null for an id the inflated layout lacks, with no error. Any
 * field may therefore be null if the row's layout leaves that view out. A view of another class
 * than the field's type fails with ClassCastException at assignment.
 */
package net.zennelia.admin.module.finance.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import net.zennelia.admin.R;

/**
 * One row of a flow list (item_pay_flow): the flow list's rows and the flow search's.
 */
public class FlowItemHolder extends RecyclerView.ViewHolder {
    public RadioButton radioButton;
    public ImageView image;
    public LinearLayout tags;
    public TextView flowId;
    public TextView time;
    public TextView payName;
    public TextView amount;
    public ImageView mNetPayIcon;
    /**
     * Fifteen separate mark fields, one per tag_mark id. Code that shows marks by position has to
     * pick the field by hand, since there is no array.
     */
    public View tagMark1, tagMark2, tagMark3, tagMark4, tagMark5, tagMark6, tagMark7, tagMark8, tagMark9, tagMark10, tagMark11, tagMark12, tagMark13, tagMark14, tagMark15;

    public FlowItemHolder(View view) {
        super(view);
        // radio must be a RadioButton in the layout, because the generic lookup casts to the
        // field's type.
        radioButton = view.findViewById(R.id.radio);
        image = view.findViewById(R.id.image);

        // Each mark is typed as a plain View, so the layout may use any widget for it.
        tagMark1 = view.findViewById(R.id.tag_mark_1);
        tagMark2 = view.findViewById(R.id.tag_mark_2);
        tagMark3 = view.findViewById(R.id.tag_mark_3);
        tagMark4 = view.findViewById(R.id.tag_mark_4);
        tagMark5 = view.findViewById(R.id.tag_mark_5);
        tagMark6 = view.findViewById(R.id.tag_mark_6);
        tagMark7 = view.findViewById(R.id.tag_mark_7);
        tagMark8 = view.findViewById(R.id.tag_mark_8);
        tagMark9 = view.findViewById(R.id.tag_mark_9);
        tagMark10 = view.findViewById(R.id.tag_mark_10);
        tagMark11 = view.findViewById(R.id.tag_mark_11);
        tagMark12 = view.findViewById(R.id.tag_mark_12);
        tagMark13 = view.findViewById(R.id.tag_mark_13);
        tagMark14 = view.findViewById(R.id.tag_mark_14);
        tagMark15 = view.findViewById(R.id.tag_mark_15);

        // tags is a LinearLayout separate from the fifteen fixed marks.
        tags = view.findViewById(R.id.tags);
        flowId = view.findViewById(R.id.flow_id);
        time = view.findViewById(R.id.time);
        payName = view.findViewById(R.id.pay_name);
        amount = view.findViewById(R.id.amount);
        // The icon id is camel-cased, unlike the other ids in this row.
        mNetPayIcon = view.findViewById(R.id.netPayIcon);
    }
}
