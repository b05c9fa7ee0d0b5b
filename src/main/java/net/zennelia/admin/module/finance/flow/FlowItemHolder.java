package net.zennelia.admin.module.finance.flow;

import android.view.View;

/**
 * A flow row (item_pay_flow) outside the finance list, as the flow search binds it: the list's own
 * holder.
 */
public class FlowItemHolder extends FlowAdapter.ViewHolder {
    public FlowItemHolder(View view) {
        super(view);
    }
}
