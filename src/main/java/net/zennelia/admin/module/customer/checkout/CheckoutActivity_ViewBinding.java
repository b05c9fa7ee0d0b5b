/*
 * Binds CheckoutActivity's nine annotated view fields to views found in a root view and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as the
 * root, so it must run after the content view is set.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.NoScrollViewPager;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.common.OrderCommonItemLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CheckoutActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the bindings as cleared.
     */
    private CheckoutActivity target;

    /**
     * Searches the whole window by passing its decor view to the two-argument constructor.
     */
    @UiThread
    public CheckoutActivity_ViewBinding(CheckoutActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CheckoutActivity_ViewBinding(CheckoutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when a view is missing or of another type. The toolbar id
        // comes from gm.android.admin.R, and the rest come from net.zennelia.admin.R.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.mName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.customer_name, "field 'mName'", TextView.class);
        target.mOrderRemark = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.order_remark, "field 'mOrderRemark'", StateButton.class);
        target.mOrderTag = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.order_tag, "field 'mOrderTag'", StateButton.class);
        target.mSwitch = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.custome_recharge_switch, "field 'mSwitch'", SwitchCompat.class);
        target.mSwitchTitle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.custome_recharge_title, "field 'mSwitchTitle'", TextView.class);
        target.viewPager = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
        target.mAmount = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.customer_amount, "field 'mAmount'", TextView.class);
        target.flowBelongStaffLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_flow_belong_staff, "field 'flowBelongStaffLayout'", OrderCommonItemLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CheckoutActivity target = this.target;
        // A second unbind throws instead of silently nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every bound field so the activity no longer points at the views.
        target.mDKToolbar = null;
        target.mName = null;
        target.mOrderRemark = null;
        target.mOrderTag = null;
        target.mSwitch = null;
        target.mSwitchTitle = null;
        target.viewPager = null;
        target.mAmount = null;
        target.flowBelongStaffLayout = null;
    }
}
