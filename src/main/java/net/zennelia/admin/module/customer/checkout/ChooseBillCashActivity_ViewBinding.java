/*
 * Looks up each view the activity declares with BindView in the inflated layout and assigns it to
 * the matching field; unbind later clears those fields again. The id lookups fail immediately when
 * a view is missing or has the wrong type, so layout and activity must stay in step.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class ChooseBillCashActivity_ViewBinding implements Unbinder {
  private ChooseBillCashActivity target;

  @UiThread
  public ChooseBillCashActivity_ViewBinding(ChooseBillCashActivity target) {
    // Binds against the window's decor view, so views anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBillCashActivity_ViewBinding(ChooseBillCashActivity target, View source) {
    this.target = target;

    // The ids follow the activity's annotations: dk_toolbar comes from gm.android.admin.R and the
    // rest from net.zennelia.admin.R.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.billDebtPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.bill_debt_price, "field 'billDebtPrice'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_type, "field 'tvType'", TextView.class);
    target.toZero = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_to_zero_price, "field 'toZero'", TextView.class);
    target.toZeroLayout = Utils.findRequiredView(source, net.zennelia.admin.R.id.tozero_layout, "field 'toZeroLayout'");
    target.labelToZero = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.label_to_zero, "field 'labelToZero'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.lv, "field 'lv'", ListView.class);
    target.mUnpaidAmount = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.customer_unpaid_amount, "field 'mUnpaidAmount'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.totalCashier = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.total_cashier, "field 'totalCashier'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBillCashActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call hits the check above.
    this.target = null;

    target.mDKToolbar = null;
    target.billDebtPrice = null;
    target.tvType = null;
    target.toZero = null;
    target.toZeroLayout = null;
    target.labelToZero = null;
    target.lv = null;
    target.mUnpaidAmount = null;
    target.tvTotal = null;
    target.totalCashier = null;
  }
}
