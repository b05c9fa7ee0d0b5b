/*
 * Binds the print template screen's toolbar, name field and two switches to their views, and
 * clears them again. The one-argument constructor uses the window's decor view as the search root,
 * so the content view must be set first. The two-argument constructor stores the target and fills
 * each field, and unbind nulls them.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrintTempSettingActivity_ViewBinding implements Unbinder {
  private PrintTempSettingActivity target;

  @UiThread
  public PrintTempSettingActivity_ViewBinding(PrintTempSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintTempSettingActivity_ViewBinding(PrintTempSettingActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R and the other three from net.zennelia.admin.R,
    // matching the @BindView annotations. All four must resolve to views in the inflated layout,
    // or binding throws.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.etName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_name, "field 'etName'", EditText.class);
    target.scShop = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.sc_shop, "field 'scShop'", SwitchCompat.class);
    target.scBarcode = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.sc_barcode, "field 'scBarcode'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintTempSettingActivity target = this.target;
    // A null target means unbind has already run, so the second call throws rather than clearing
    // the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.etName = null;
    target.scShop = null;
    target.scBarcode = null;
  }
}
