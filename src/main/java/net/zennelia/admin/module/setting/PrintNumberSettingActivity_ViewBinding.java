/*
 * Binds PrintNumberSettingActivity's toolbar, count text and template list, and routes clicks on
 * the printer-count row to onPrinterNumberClick. unbind clears those fields and removes the click
 * listener, and it may be called only once.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.WithoutScrollListView;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrintNumberSettingActivity_ViewBinding implements Unbinder {
  private PrintNumberSettingActivity target;

  private View layoutPrinterNumView;

  @UiThread
  public PrintNumberSettingActivity_ViewBinding(PrintNumberSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintNumberSettingActivity_ViewBinding(final PrintNumberSettingActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R and the other ids from net.zennelia.admin.R. All
    // must exist in the inflated layout.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.number = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.number, "field 'number'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'listView'", WithoutScrollListView.class);
    // The clicked row is required as well, so a layout without it fails here; it is kept in a
    // field so unbind can detach its listener.
    View view = Utils.findRequiredView(source, net.zennelia.admin.R.id.layout_printer_num, "method 'onPrinterNumberClick'");
    layoutPrinterNumView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after one it already handled,
    // so a quick double tap does not open two number pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPrinterNumberClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintNumberSettingActivity target = this.target;
    // A second unbind throws; target is copied to a local and nulled before the fields are
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.number = null;
    target.listView = null;

    // Without this the row would keep a listener that still calls into the activity after unbind.
    layoutPrinterNumView.setOnClickListener(null);
    layoutPrinterNumView = null;
  }
}
