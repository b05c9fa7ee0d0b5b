/*
 * Gives a product sale setting row's holder its title text and switch from the row view, and takes
 * them away again on unbind. Only one unbind per binding is allowed, because a second one throws.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ProductSaleSettingActivity.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class ProductSaleSettingActivity$ViewHolder_ViewBinding implements Unbinder {
  private ProductSaleSettingActivity.ViewHolder target;

  @UiThread
  public ProductSaleSettingActivity$ViewHolder_ViewBinding(final ProductSaleSettingActivity.ViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.title, "field 'title'", android.widget.TextView.class);
    // The switch must be a SwitchCompat. A plain Switch under the same id fails the cast check.
    target.switcher = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switcher, "field 'switcher'", androidx.appcompat.widget.SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSaleSettingActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.switcher = null;
  }
}
