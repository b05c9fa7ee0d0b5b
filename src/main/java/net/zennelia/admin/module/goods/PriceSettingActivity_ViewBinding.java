/*
 * Binds the toolbar and the five price EditTexts of a PriceSettingActivity from its layout when
 * constructed. unbind nulls all six fields and may run only once.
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

public class PriceSettingActivity_ViewBinding implements Unbinder {
  private PriceSettingActivity target;

  @UiThread
  public PriceSettingActivity_ViewBinding(PriceSettingActivity target) {
    // Looks the views up under the decor view, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PriceSettingActivity_ViewBinding(PriceSettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing or has the wrong type, so the layout must contain
    // all six views.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.priceA = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.price_a, "field 'priceA'", EditText.class);
    target.priceB = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.price_b, "field 'priceB'", EditText.class);
    target.priceC = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.price_c, "field 'priceC'", EditText.class);
    target.priceD = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.price_d, "field 'priceD'", EditText.class);
    target.price5 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.price_5, "field 'price5'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PriceSettingActivity target = this.target;
    // target was nulled by the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.priceA = null;
    target.priceB = null;
    target.priceC = null;
    target.priceD = null;
    target.price5 = null;
  }
}
