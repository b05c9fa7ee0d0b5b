/*
 * Attaches a PrinterSettingActivity's settings table to its gmtvPrinterSetting field, searching
 * from the window decor view when no root is given, and clears it on unbind. A lookup that finds
 * no matching view fails at bind time, and a second unbind throws because the target is already
 * cleared.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.tableview.GMTableView;

public class PrinterSettingActivity_ViewBinding implements Unbinder {
  private PrinterSettingActivity target;

  @UiThread
  public PrinterSettingActivity_ViewBinding(PrinterSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterSettingActivity_ViewBinding(PrinterSettingActivity target, View source) {
    this.target = target;

    target.gmtvPrinterSetting = Utils.findRequiredViewAsType(source, R.id.gmtv_printer_setting, "field 'gmtvPrinterSetting'", GMTableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gmtvPrinterSetting = null;
  }
}
