/*
 * Binds the activity's toolbar, table and description text fields to views found by id under a
 * root view, and nulls those fields again on unbind.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerPriceSettingActivity_ViewBinding implements Unbinder {
  private CustomerPriceSettingActivity target;

  @UiThread
  public CustomerPriceSettingActivity_ViewBinding(CustomerPriceSettingActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerPriceSettingActivity_ViewBinding(CustomerPriceSettingActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or has another type. The toolbar id comes from
    // gm.android.admin.R and the others from net.zennelia.admin.R, matching the activity's
    // annotations.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tableview = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tableview, "field 'tableview'", GMTableView.class);
    target.addDescTextView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_add_desc, "field 'addDescTextView'", TextView.class);
  }

  /**
   * A second call throws because target was nulled by the first. Clearing target before the fields
   * means a repeated call fails early.
   */
  @Override
  @CallSuper
  public void unbind() {
    CustomerPriceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tableview = null;
    target.addDescTextView = null;
  }
}
