/*
 * Connects ReservationGoodsFragment's sold, unsold, reservation and stock text views, its list and
 * its total row to the views under source, and clears all six fields on unbind. The constructor
 * runs on the UI thread with a source holding every id. A second unbind throws instead of passing
 * silently.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ReservationGoodsFragment (what ButterKnife's processor generates for its annotations).
 */
public class ReservationGoodsFragment_ViewBinding implements Unbinder {
  private ReservationGoodsFragment target;

  @UiThread
  public ReservationGoodsFragment_ViewBinding(final ReservationGoodsFragment target, View source) {
    this.target = target;

    target.tvSold = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_sold, "field 'tvSold'", android.widget.TextView.class);
    target.tvUnsold = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_unsold, "field 'tvUnsold'", android.widget.TextView.class);
    target.tvReservation = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_reservation, "field 'tvReservation'", android.widget.TextView.class);
    // The stock view is looked up like the others; a layout without tv_stock throws
    // IllegalStateException at bind time, naming 'tvStock'.
    target.tvStock = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_stock, "field 'tvStock'", android.widget.TextView.class);
    // Requires a WithoutScrollListView under listView; any other view class fails the cast and
    // throws.
    target.listView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.listView, "field 'listView'", com.wansir.lib.ui.widget.WithoutScrollListView.class);
    target.mLLTotalItem = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.ll_total_item, "field 'mLLTotalItem'", android.widget.LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes a second unbind throw.
    this.target = null;

    target.tvSold = null;
    target.tvUnsold = null;
    target.tvReservation = null;
    target.tvStock = null;
    target.listView = null;
    target.mLLTotalItem = null;
  }
}
