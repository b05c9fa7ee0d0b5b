/*
 * Wires a ManagerShopAdapter.ViewHolder's radio button and shop-name text to its row view, and
 * clears both in unbind, which throws if it is called a second time.
 */
package net.zennelia.admin.module.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ManagerShopAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class ManagerShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ManagerShopAdapter.ViewHolder target;

  @UiThread
  public ManagerShopAdapter$ViewHolder_ViewBinding(final ManagerShopAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the row has no radio id or holds something
    // other than a RadioButton there.
    target.radio = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.radio, "field 'radio'", android.widget.RadioButton.class);
    target.shopName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_shop_name, "field 'shopName'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerShopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radio = null;
    target.shopName = null;
  }
}
