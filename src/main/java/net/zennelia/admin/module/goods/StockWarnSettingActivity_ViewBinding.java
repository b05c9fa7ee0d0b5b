/*
 * Fills the stock-warning activity's view fields from a root view and clears them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one takes any
 * root. unbind drops the stored target before nulling the six fields, so a repeat call throws
 * IllegalStateException; it is marked @CallSuper, so a subclass that overrides it must call it.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * Binds six views. The toolbar id comes from gm.android.admin.R and the rest from
 * net.zennelia.admin.R. A missing view, or one of another type, throws when the binding is made.
 */
public class StockWarnSettingActivity_ViewBinding implements Unbinder {
  private StockWarnSettingActivity target;

  @UiThread
  public StockWarnSettingActivity_ViewBinding(StockWarnSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StockWarnSettingActivity_ViewBinding(StockWarnSettingActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    // R is imported from gm.android.admin, so the ids from net.zennelia.admin.R are written out in
    // full.
    target.scStock = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.sc_stock, "field 'scStock'", SwitchCompat.class);
    target.etStock = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_stock, "field 'etStock'", EditText.class);
    target.etSingle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_single, "field 'etSingle'", EditText.class);
    target.rlStock = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.rl_stock, "field 'rlStock'", RelativeLayout.class);
    target.rlSingleStock = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.rl_single_stock, "field 'rlSingleStock'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockWarnSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields is what makes the null check above reject a
    // second unbind.
    this.target = null;

    target.mDKToolbar = null;
    target.scStock = null;
    target.etStock = null;
    target.etSingle = null;
    target.rlStock = null;
    target.rlSingleStock = null;
  }
}
