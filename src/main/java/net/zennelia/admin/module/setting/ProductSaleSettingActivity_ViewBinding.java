/*
 * Attaches a ProductSaleSettingActivity's toolbar and category RecyclerView to its fields and
 * detaches them on unbind. The one-argument constructor searches from the activity's window decor
 * view. Each lookup is required and cast to the field's declared type, so a missing or wrongly
 * typed view fails at bind time. unbind clears the target reference first, so a repeated call
 * throws IllegalStateException.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * Binds the toolbar and category list; the toolbar id comes from gm.android.admin.R, the list id
 * from net.zennelia.admin.R.
 */
public class ProductSaleSettingActivity_ViewBinding implements Unbinder {
  private ProductSaleSettingActivity target;

  @UiThread
  public ProductSaleSettingActivity_ViewBinding(ProductSaleSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProductSaleSettingActivity_ViewBinding(ProductSaleSettingActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductSaleSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
