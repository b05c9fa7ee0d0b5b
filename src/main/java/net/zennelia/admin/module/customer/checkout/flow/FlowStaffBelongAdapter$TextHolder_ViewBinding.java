/*
 * Fills the shop-name text of one staff-belong row from tv_shop and empties it again on unbind; a
 * repeated unbind throws.
 */
package net.zennelia.admin.module.customer.checkout.flow;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * Binds the fields of FlowStaffBelongAdapter.TextHolder to the views of its layout.
 */
public class FlowStaffBelongAdapter$TextHolder_ViewBinding implements Unbinder {
  private FlowStaffBelongAdapter.TextHolder target;

  @UiThread
  public FlowStaffBelongAdapter$TextHolder_ViewBinding(FlowStaffBelongAdapter.TextHolder target, View source) {
    this.target = target;

    // Throws, naming shopName in the message, if tv_shop is missing from the row's layout or is
    // not a TextView.
    target.shopName = Utils.findRequiredViewAsType(source, R.id.tv_shop, "field 'shopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowStaffBelongAdapter.TextHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shopName = null;
  }
}
