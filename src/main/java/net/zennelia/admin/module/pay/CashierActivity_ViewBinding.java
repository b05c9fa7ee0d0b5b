/*
 * Generated ButterKnife binding that looks up each view CashierActivity needs, stores it in the
 * activity's fields, and clears those fields again on unbind. It must be built after the layout is
 * set, because every lookup is required and throws when its view is absent. unbind may run only
 * once, and a second call throws.
 */
package net.zennelia.admin.module.pay;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.aggregatepay.AggregatePayItemView;
import net.zennelia.admin.widget.common.OrderCommonItemLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CashierActivity_ViewBinding implements Unbinder {
    private CashierActivity target;

    /**
     * Uses the window's decor view as the root, so the whole content layout is searched.
     */
    @UiThread
    public CashierActivity_ViewBinding(CashierActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CashierActivity_ViewBinding(CashierActivity target, View source) {
        // The target is kept only so unbind can clear the same fields.
        this.target = target;

        // findRequired* throws if a view is missing from the layout. The toolbar id comes from
        // gm.android.admin.R and the rest from net.zennelia.admin.R, matching the annotations.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.orderId = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.order_id, "field 'orderId'", TextView.class);
        target.tvTotalPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
        target.tvUnpaid = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_unpaid, "field 'tvUnpaid'", TextView.class);
        target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", RecyclerView.class);
        target.head = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.head, "field 'head'", LinearLayout.class);
        target.label = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.label, "field 'label'", TextView.class);
        // mAggreBlockView is typed as a plain View, so no cast is needed.
        target.mAggreBlockView = Utils.findRequiredView(source, net.zennelia.admin.R.id.aggre_block_view, "field 'mAggreBlockView'");
        target.mItemAggregate = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.item_aggregate, "field 'mItemAggregate'", AggregatePayItemView.class);
        target.flowBelongStaffLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_flow_belong_staff, "field 'flowBelongStaffLayout'", OrderCommonItemLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CashierActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.orderId = null;
        target.tvTotalPrice = null;
        target.tvUnpaid = null;
        target.list = null;
        target.head = null;
        target.label = null;
        target.mAggreBlockView = null;
        target.mItemAggregate = null;
        target.flowBelongStaffLayout = null;
    }
}
