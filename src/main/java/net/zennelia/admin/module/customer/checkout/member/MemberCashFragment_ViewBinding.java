/*
 * Butterknife view binding for MemberCashFragment. It finds each annotated view under the given
 * source view by layout id and assigns it to the matching fragment field. The required lookups
 * throw if a view is missing or has the wrong type, so every id must exist in the fragment's
 * layout. unbind nulls each field so the fragment stops holding views once they are gone, and it
 * throws if called a second time. Subclasses that override unbind must call this version, as
 * @CallSuper marks.
 */
package net.zennelia.admin.module.customer.checkout.member;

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

public class MemberCashFragment_ViewBinding implements Unbinder {
  private MemberCashFragment target;

  @UiThread
  public MemberCashFragment_ViewBinding(MemberCashFragment target, View source) {
    this.target = target;

    target.toZero = Utils.findRequiredViewAsType(source, R.id.tv_to_zero_price, "field 'toZero'", TextView.class);
    // toZeroLayout is bound as a plain View, so no type check is done for it.
    target.toZeroLayout = Utils.findRequiredView(source, R.id.tozero_layout, "field 'toZeroLayout'");
    target.labelToZero = Utils.findRequiredViewAsType(source, R.id.label_to_zero, "field 'labelToZero'", TextView.class);
    target.payLayout = Utils.findRequiredViewAsType(source, R.id.aggregate_pay_layout, "field 'payLayout'", RelativeLayout.class);
    target.payView = Utils.findRequiredViewAsType(source, R.id.aggregate_pay, "field 'payView'", AggregatePayView.class);
    target.totalCashier = Utils.findRequiredViewAsType(source, R.id.total_cashier, "field 'totalCashier'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.mUnpaidAmount = Utils.findRequiredViewAsType(source, R.id.customer_unpaid_amount, "field 'mUnpaidAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCashFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toZero = null;
    target.toZeroLayout = null;
    target.labelToZero = null;
    target.payLayout = null;
    target.payView = null;
    target.totalCashier = null;
    target.lv = null;
    target.tvTotal = null;
    target.mUnpaidAmount = null;
  }
}
