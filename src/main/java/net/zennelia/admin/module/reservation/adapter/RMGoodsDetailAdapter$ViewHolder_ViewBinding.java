/*
 * Connects a goods detail row's customer name and delivered, undelivered and booking quantity
 * views, and clears them on unbind. The constructor runs on the UI thread; a second unbind throws.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of RMGoodsDetailAdapter's row holder (what ButterKnife's processor generates for its annotations).
 */
public class RMGoodsDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RMGoodsDetailAdapter.ViewHolder target;

  @UiThread
  public RMGoodsDetailAdapter$ViewHolder_ViewBinding(final RMGoodsDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field description if the id is missing
    // from the row layout or is not a TextView.
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_customer_name, "field 'mTvCustomerName'", android.widget.TextView.class);
    target.mTvDeliveredQuantity = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_delivered_quantity, "field 'mTvDeliveredQuantity'", android.widget.TextView.class);
    target.mTvUnDeliveredQuantity = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_undelivered_quantity, "field 'mTvUnDeliveredQuantity'", android.widget.TextView.class);
    target.mTvBookingQuantity = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_booking_quantity, "field 'mTvBookingQuantity'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RMGoodsDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes a repeated unbind throw.
    this.target = null;

    // Nulling the fields leaves the holder with no reference to the row's views.
    target.mTvCustomerName = null;
    target.mTvDeliveredQuantity = null;
    target.mTvUnDeliveredQuantity = null;
    target.mTvBookingQuantity = null;
  }
}
