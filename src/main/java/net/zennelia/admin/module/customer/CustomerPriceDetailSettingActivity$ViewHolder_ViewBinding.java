/*
 * Fills a row holder's name text and check image from the row view and empties both on unbind, so
 * the holder no longer refers to that row's views.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * Binds the fields of CustomerPriceDetailSettingActivity.ViewHolder to the views of its layout.
 */
public class CustomerPriceDetailSettingActivity$ViewHolder_ViewBinding implements Unbinder {
  private CustomerPriceDetailSettingActivity.ViewHolder target;

  @UiThread
  public CustomerPriceDetailSettingActivity$ViewHolder_ViewBinding(CustomerPriceDetailSettingActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException with the quoted field name if the row view lacks
    // the id or holds a view of another type.
    target.itemName = Utils.findRequiredViewAsType(source, R.id.item_name, "field 'itemName'", TextView.class);
    target.rightCheck = Utils.findRequiredViewAsType(source, R.id.right_check, "field 'rightCheck'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerPriceDetailSettingActivity.ViewHolder target = this.target;
    // Guards against a second unbind; the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemName = null;
    // With both fields nulled, the holder keeps none of the row's views reachable.
    target.rightCheck = null;
  }
}
