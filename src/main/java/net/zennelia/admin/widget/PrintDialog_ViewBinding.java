/*
 * Binds the dialog's four views by id and clears them again. Views are looked up in the window's
 * decor view, and unbind nulls every field and can succeed only once.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import mbanje.kurt.fabbutton.FabButton;

import net.zennelia.admin.R;

public class PrintDialog_ViewBinding implements Unbinder {
  private PrintDialog target;

  @UiThread
  public PrintDialog_ViewBinding(PrintDialog target) {
    // The decor view is searched, so setContentView must already have run when this binding is
    // created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintDialog_ViewBinding(PrintDialog target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
    // field name goes into that error message.
    target.progress = Utils.findRequiredViewAsType(source, R.id.determinate, "field 'progress'", FabButton.class);
    target.btnPrintNow = Utils.findRequiredViewAsType(source, R.id.btn_print_now, "field 'btnPrintNow'", TextView.class);
    target.tvCountdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tvCountdown'", TextView.class);
    target.btnClose = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'btnClose'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintDialog target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progress = null;
    target.btnPrintNow = null;
    target.tvCountdown = null;
    target.btnClose = null;
  }
}
