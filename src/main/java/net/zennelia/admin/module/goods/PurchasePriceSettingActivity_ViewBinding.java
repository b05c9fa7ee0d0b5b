/*
 * Binds the price activity's toolbar and price field; the one-argument constructor uses the
 * window's decor view as the root. The toolbar id is read from gm.android.admin.R and the price
 * field id from net.zennelia.admin.R. unbind nulls both fields, and it throws
 * IllegalStateException if called a second time.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PurchasePriceSettingActivity_ViewBinding implements Unbinder {
  private PurchasePriceSettingActivity target;

  @UiThread
  public PurchasePriceSettingActivity_ViewBinding(PurchasePriceSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PurchasePriceSettingActivity_ViewBinding(PurchasePriceSettingActivity target,
      View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.priceInEditText = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.price_in, "field 'priceInEditText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PurchasePriceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.priceInEditText = null;
  }
}
