/*
 * Connects a reservation list row's holder to its product view, and clears it on unbind.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of BaseReservationAdapter's row holder (what ButterKnife's processor generates for its annotations).
 */
public class BaseReservationAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BaseReservationAdapter.ViewHolder target;

  @UiThread
  public BaseReservationAdapter$ViewHolder_ViewBinding(final BaseReservationAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException quoting 'itemProductView' when the id is absent or the view is
    // not an ItemProductView.
    target.itemProductView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.item_product_view, "field 'itemProductView'", net.zennelia.admin.widget.ItemProductView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseReservationAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes a repeated unbind throw.
    this.target = null;

    target.itemProductView = null;
  }
}
