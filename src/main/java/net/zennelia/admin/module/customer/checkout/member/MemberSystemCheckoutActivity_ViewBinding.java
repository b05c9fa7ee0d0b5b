/*
 * Binds the activity's annotated view fields to views looked up by id under a root view, which
 * defaults to the window's decor view. Each lookup fails if the view is missing or of another
 * type. unbind clears all the fields and works only once per binding.
 */
package net.zennelia.admin.module.customer.checkout.member;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.NoScrollViewPager;
import net.zennelia.admin.widget.StateButton;
import net.zennelia.admin.widget.common.OrderCommonItemLayout;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class MemberSystemCheckoutActivity_ViewBinding implements Unbinder {
    private MemberSystemCheckoutActivity target;

    @UiThread
    public MemberSystemCheckoutActivity_ViewBinding(MemberSystemCheckoutActivity target) {
        // The decor view is the root of the whole window, so every view in the inflated layout can
        // be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberSystemCheckoutActivity_ViewBinding(MemberSystemCheckoutActivity target, View source) {
        this.target = target;

        // The toolbar id comes from gm.android.admin.R and the others from net.zennelia.admin.R,
        // matching the field annotations.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.mName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.customer_name, "field 'mName'", TextView.class);
        target.mOrderRemark = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.order_remark, "field 'mOrderRemark'", StateButton.class);
        target.mOrderTag = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.order_tag, "field 'mOrderTag'", StateButton.class);
        target.viewPager = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.viewpager, "field 'viewPager'", NoScrollViewPager.class);
        target.mAmount = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.customer_amount, "field 'mAmount'", TextView.class);
        target.flowBelongStaffLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_flow_belong_staff, "field 'flowBelongStaffLayout'", OrderCommonItemLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberSystemCheckoutActivity target = this.target;
        // target is set to null on the first call, so a second unbind throws IllegalStateException
        // instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views once binding ends.
        target.mDKToolbar = null;
        target.mName = null;
        target.mOrderRemark = null;
        target.mOrderTag = null;
        target.viewPager = null;
        target.mAmount = null;
        target.flowBelongStaffLayout = null;
    }
}
