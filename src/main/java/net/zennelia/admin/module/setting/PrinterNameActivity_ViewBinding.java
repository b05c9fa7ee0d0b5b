/*
 * Attaches a PrinterNameActivity's toolbar and name field to its fields and detaches them on
 * unbind. The one-argument constructor searches from the window decor view. Each lookup is
 * required and cast to the field's declared type, so a missing view fails at bind time.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * Binds the toolbar and name field; the toolbar id is read from gm.android.admin.R, the field id
 * from net.zennelia.admin.R.
 */
public class PrinterNameActivity_ViewBinding implements Unbinder {
  private PrinterNameActivity target;

  @UiThread
  public PrinterNameActivity_ViewBinding(PrinterNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterNameActivity_ViewBinding(PrinterNameActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.etPrinterName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_printer_name, "field 'etPrinterName'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterNameActivity target = this.target;
    // A repeated unbind throws here because the first call already cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.etPrinterName = null;
  }
}
