/*
 * Fills an order tag row holder's icon and tag field from the row view, and clears both on unbind.
 * It uses the same ids as the flow tag rows, icon and tv_tag, so either holder can bind a row
 * carrying those two ids.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of OrderTagAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class OrderTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private OrderTagAdapter.ViewHolder target;

  @UiThread
  public OrderTagAdapter$ViewHolder_ViewBinding(final OrderTagAdapter.ViewHolder target, View source) {
    this.target = target;

    // The description string carries the field name mIcon, and the error message reports that name
    // if the lookup fails.
    target.mIcon = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.icon, "field 'mIcon'", android.widget.ImageView.class);
    target.mTvTag = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_tag, "field 'mTvTag'", android.widget.EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTagAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIcon = null;
    target.mTvTag = null;
  }
}
