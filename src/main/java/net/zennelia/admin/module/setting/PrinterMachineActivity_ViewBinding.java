/*
 * Binds a PrinterMachineActivity's toolbar and table view to its fields and clears them again. The
 * one-argument constructor looks both views up under the activity's window decor view, and unbind
 * nulls both fields and may run only once per binding.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrinterMachineActivity_ViewBinding implements Unbinder {
  private PrinterMachineActivity target;

  @UiThread
  public PrinterMachineActivity_ViewBinding(PrinterMachineActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterMachineActivity_ViewBinding(PrinterMachineActivity target, View source) {
    this.target = target;

    // The toolbar id is taken from the imported gm.android.admin.R, while the next line qualifies
    // the table id with net.zennelia.admin.R.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tabview = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tabview, "field 'tabview'", GMTableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterMachineActivity target = this.target;
    // A second unbind call fails here because the first one already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tabview = null;
  }
}
