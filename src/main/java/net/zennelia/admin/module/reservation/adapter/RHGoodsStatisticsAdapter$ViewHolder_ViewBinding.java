/*
 * Connects a goods statistics row's time, unsold, sold and reserve text views, and clears them on
 * unbind. A second unbind throws IllegalStateException.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of RHGoodsStatisticsAdapter's row holder (what ButterKnife's processor generates for its annotations).
 */
public class RHGoodsStatisticsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RHGoodsStatisticsAdapter.ViewHolder target;

  @UiThread
  public RHGoodsStatisticsAdapter$ViewHolder_ViewBinding(final RHGoodsStatisticsAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvTime = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_time, "field 'mTvTime'", android.widget.TextView.class);
    // The ids do not match the field names: tv_count backs mTvUnsold, tv_price backs mTvSold and
    // tv_subTotal backs mTvReserve, so renaming a layout id means editing the matching line here.
    target.mTvUnsold = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_count, "field 'mTvUnsold'", android.widget.TextView.class);
    target.mTvSold = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_price, "field 'mTvSold'", android.widget.TextView.class);
    target.mTvReserve = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_subTotal, "field 'mTvReserve'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RHGoodsStatisticsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes a repeated unbind throw.
    this.target = null;

    target.mTvTime = null;
    target.mTvUnsold = null;
    target.mTvSold = null;
    target.mTvReserve = null;
  }
}
