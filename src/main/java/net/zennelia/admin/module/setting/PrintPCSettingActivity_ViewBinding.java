/*
 * Binds PrintPCSettingActivity's toolbar and its three Switch fields to views in the layout and
 * clears them on unbind. The one-argument constructor looks them up under the window's decor view.
 * The class is final, and its unbind carries no CallSuper mark.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.Switch;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class PrintPCSettingActivity_ViewBinding implements Unbinder {
  private PrintPCSettingActivity target;

  @UiThread
  public PrintPCSettingActivity_ViewBinding(PrintPCSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintPCSettingActivity_ViewBinding(PrintPCSettingActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R and the switch ids from net.zennelia.admin.R. Each
    // view must exist with the declared type, or binding throws.
    target.toolBar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'toolBar'", DKToolbar.class);
    target.pick = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.pick, "field 'pick'", Switch.class);
    target.invoice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.invoice, "field 'invoice'", Switch.class);
    target.logisticOrderPrint = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switch_logistic_order, "field 'logisticOrderPrint'", Switch.class);
  }

  @Override
  public void unbind() {
    PrintPCSettingActivity target = this.target;
    // unbind may run only once, and a second call throws IllegalStateException; because no
    // listeners were set, only the four field references are dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolBar = null;
    target.pick = null;
    target.invoice = null;
    target.logisticOrderPrint = null;
  }
}
