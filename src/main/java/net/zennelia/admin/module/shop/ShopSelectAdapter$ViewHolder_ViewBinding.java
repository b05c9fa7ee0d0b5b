/*
 * Looks up the two text views of a shop-picker row in the row's layout, stores them in the
 * holder's fields, and clears them again on unbind.
 */
package net.zennelia.admin.module.shop;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/** Binds the row views of ShopSelectAdapter.ViewHolder by id (what ButterKnife's processor generated). */
public class ShopSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopSelectAdapter.ViewHolder target;

  @UiThread
  public ShopSelectAdapter$ViewHolder_ViewBinding(ShopSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when R.id.text is absent from the row layout or is not a
    // TextView, so the layout and the holder must agree.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.tvStockWarningNumber = Utils.findRequiredViewAsType(source, R.id.tv_stock_warning_number, "field 'tvStockWarningNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSelectAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.tvStockWarningNumber = null;
  }
}
