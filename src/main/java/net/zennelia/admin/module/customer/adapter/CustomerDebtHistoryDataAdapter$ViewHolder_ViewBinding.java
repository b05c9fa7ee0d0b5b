/*
 * Assigns two progress bars and five text views of a row to its holder, then releases all seven in
 * unbind. The constructor needs the row's root view, and unbind may be called only once.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * Binds the fields of CustomerDebtHistoryDataAdapter.ViewHolder to the views of its layout.
 */
public class CustomerDebtHistoryDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerDebtHistoryDataAdapter.ViewHolder target;

  @UiThread
  public CustomerDebtHistoryDataAdapter$ViewHolder_ViewBinding(CustomerDebtHistoryDataAdapter.ViewHolder target, View source) {
    this.target = target;

    // Both bars must be ProgressBar instances; red and blue are separate lookups, so each id must
    // be present in the row layout.
    target.progressRed = Utils.findRequiredViewAsType(source, R.id.progress_red, "field 'progressRed'", ProgressBar.class);
    target.progressBlue = Utils.findRequiredViewAsType(source, R.id.progress_blue, "field 'progressBlue'", ProgressBar.class);
    // Each remaining lookup throws IllegalStateException with the field name if its id is absent
    // or the view is not a TextView.
    target.orderId = Utils.findRequiredViewAsType(source, R.id.order_id, "field 'orderId'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.customerName = Utils.findRequiredViewAsType(source, R.id.customer_name, "field 'customerName'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.totalPrice = Utils.findRequiredViewAsType(source, R.id.total_price, "field 'totalPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDebtHistoryDataAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind throws instead of clearing the holder again.
    this.target = null;

    // After these assignments the holder refers to none of the row's views.
    target.progressRed = null;
    target.progressBlue = null;
    target.orderId = null;
    target.time = null;
    target.customerName = null;
    target.number = null;
    target.totalPrice = null;
  }
}
