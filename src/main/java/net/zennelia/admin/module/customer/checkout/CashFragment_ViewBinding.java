/*
 * Looks up a list, five text views, two layouts and a payment view in a fragment's inflated view
 * and stores them in its fields, then nulls all nine in unbind. The fragment must pass the root
 * that holds every id, and the binding can be unbound only once.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.AggregatePayView;

/**
 * Binds the fields of CashFragment to the views of its layout.
 */
public class CashFragment_ViewBinding implements Unbinder {
  private CashFragment target;

  @UiThread
  public CashFragment_ViewBinding(CashFragment target, View source) {
    this.target = target;

    // The list must be a ListView at lv; every typed lookup throws IllegalStateException naming
    // its field on a missing id or a wrong view type.
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.toZero = Utils.findRequiredViewAsType(source, R.id.tv_to_zero_price, "field 'toZero'", TextView.class);
    target.labelToZero = Utils.findRequiredViewAsType(source, R.id.label_to_zero, "field 'labelToZero'", TextView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.totalCashier = Utils.findRequiredViewAsType(source, R.id.total_cashier, "field 'totalCashier'", TextView.class);
    target.mUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.customer_unpaid_amount, "field 'mUnpaidAmount'", TextView.class);
    // toZeroLayout is bound as a plain View, so any widget may sit at tozero_layout, but it still
    // must exist or this throws.
    target.toZeroLayout = Utils.findRequiredView(source, R.id.tozero_layout, "field 'toZeroLayout'");
    // payLayout must be a RelativeLayout and payView an AggregatePayView, or binding throws
    // IllegalStateException.
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.aggregate_pay_layout, "field 'payLayout'", RelativeLayout.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.aggregate_pay, "field 'payView'", AggregatePayView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a second unbind throws at the check above.
    this.target = null;

    // Nulling all nine fields leaves the fragment holding none of these views.
    target.lv = null;
    target.toZero = null;
    target.labelToZero = null;
    target.tvTotal = null;
    target.totalCashier = null;
    target.mUnpaidAmount = null;
    target.toZeroLayout = null;
    target.payLayout = null;
    target.payView = null;
  }
}
