/*
 * Wires a ChooseShopAdapter.ViewHolder's single CommonSettingView to its row view and clears it in
 * unbind, which may run only once.
 */
package net.zennelia.admin.module.more.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ChooseShopAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class ChooseShopAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ChooseShopAdapter.ViewHolder target;

  @UiThread
  public ChooseShopAdapter$ViewHolder_ViewBinding(final ChooseShopAdapter.ViewHolder target, View source) {
    this.target = target;

    // The row must hold a CommonSettingView under common_view_shop_name; otherwise this throws
    // IllegalStateException naming the field.
    target.commonSettingView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.common_view_shop_name, "field 'commonSettingView'", net.zennelia.admin.widget.common.CommonSettingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseShopAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.commonSettingView = null;
  }
}
