/*
 * Gives a RelevantOrderDataAdapter.ViewHolder its order id, time, customer, number and total price
 * text views plus two progress bars from the row view, and takes them back on unbind. The lookups
 * run in the order shown, so a failure leaves the fields after it unset.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of RelevantOrderDataAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class RelevantOrderDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RelevantOrderDataAdapter.ViewHolder target;

  @UiThread
  public RelevantOrderDataAdapter$ViewHolder_ViewBinding(final RelevantOrderDataAdapter.ViewHolder target, View source) {
    this.target = target;

    target.orderId = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.order_id, "field 'orderId'", android.widget.TextView.class);
    target.time = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.time, "field 'time'", android.widget.TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.customer_name, "field 'customerName'", android.widget.TextView.class);
    target.number = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.number, "field 'number'", android.widget.TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.total_price, "field 'totalPrice'", android.widget.TextView.class);
    // progressRed and progressBlue both have to be ProgressBar views under their own ids, and each
    // is found independently of the other.
    target.progressRed = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.progress_red, "field 'progressRed'", android.widget.ProgressBar.class);
    target.progressBlue = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.progress_blue, "field 'progressBlue'", android.widget.ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RelevantOrderDataAdapter.ViewHolder target = this.target;
    // unbind may run once; afterwards target is null and another call throws an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.orderId = null;
    target.time = null;
    target.customerName = null;
    target.number = null;
    target.totalPrice = null;
    target.progressRed = null;
    target.progressBlue = null;
  }
}
