/*
 * Finds the activity's toolbar, option label, switch and list by id and stores them in its fields.
 * It also nulls those fields again on unbind.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerPriceDetailSettingActivity_ViewBinding implements Unbinder {
  private CustomerPriceDetailSettingActivity target;

  @UiThread
  public CustomerPriceDetailSettingActivity_ViewBinding(
      CustomerPriceDetailSettingActivity target) {
    // Uses the window's decor view as the root to search for the views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerPriceDetailSettingActivity_ViewBinding(CustomerPriceDetailSettingActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description when the id is absent or the
    // view has another type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tvOptionName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_option_name, "field 'tvOptionName'", TextView.class);
    target.switchCompat = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switch_compat, "field 'switchCompat'", SwitchCompat.class);
    target.listView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.listView, "field 'listView'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerPriceDetailSettingActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding cannot unbind twice.
    this.target = null;

    target.mDKToolbar = null;
    target.tvOptionName = null;
    target.switchCompat = null;
    target.listView = null;
  }
}
