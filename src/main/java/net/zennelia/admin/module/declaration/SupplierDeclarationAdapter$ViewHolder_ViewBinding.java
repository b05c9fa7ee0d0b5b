/*
 * Binds the five text fields of one supplier declaration row by id and drops them on unbind; a
 * second unbind throws.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of SupplierDeclarationAdapter's row holder (what ButterKnife's processor generates for its annotations).
 */
public class SupplierDeclarationAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check there relies on this.
   */
  private SupplierDeclarationAdapter.ViewHolder target;

  @UiThread
  public SupplierDeclarationAdapter$ViewHolder_ViewBinding(final SupplierDeclarationAdapter.ViewHolder target, View source) {
    this.target = target;

    // Field names differ from the ids (tvOrderId from order_id and so on), and the label string
    // names the field, not the id.
    target.tvOrderId = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.order_id, "field 'tvOrderId'", android.widget.TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.time, "field 'tvTime'", android.widget.TextView.class);
    target.tvCustomerName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.customer_name, "field 'tvCustomerName'", android.widget.TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.number, "field 'tvNumber'", android.widget.TextView.class);
    // tvPrice takes total_price; if that view is missing, the exception text names tvPrice.
    target.tvPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.total_price, "field 'tvPrice'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SupplierDeclarationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a later unbind finds null and throws.
    this.target = null;

    target.tvOrderId = null;
    target.tvTime = null;
    target.tvCustomerName = null;
    target.tvNumber = null;
    target.tvPrice = null;
  }
}
