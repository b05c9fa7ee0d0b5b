/*
 * Fills the activity's toolbar and table fields from a root view and clears them again in unbind;
 * the one-argument constructor uses the window's decor view as that root.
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

public class PrinterCustomFunctionActivity_ViewBinding implements Unbinder {
  private PrinterCustomFunctionActivity target;

  @UiThread
  public PrinterCustomFunctionActivity_ViewBinding(PrinterCustomFunctionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterCustomFunctionActivity_ViewBinding(PrinterCustomFunctionActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the field, when the id is not
    // found or the view has another type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.gmtvPrinterSetting = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.gmtv_printer_setting, "field 'gmtvPrinterSetting'", GMTableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterCustomFunctionActivity target = this.target;
    // A second unbind fails at once, because target is set to null just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.gmtvPrinterSetting = null;
  }
}
