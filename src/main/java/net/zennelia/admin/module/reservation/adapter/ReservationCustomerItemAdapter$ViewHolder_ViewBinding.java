/*
 * Connects a customer item row's five text views (a text line, the name, and left, center and
 * right values) to the row under source, and clears them on unbind. The constructor runs on the UI
 * thread; a second unbind throws.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ReservationCustomerItemAdapter's row holder (what ButterKnife's processor generates for its annotations).
 */
public class ReservationCustomerItemAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReservationCustomerItemAdapter.ViewHolder target;

  @UiThread
  public ReservationCustomerItemAdapter$ViewHolder_ViewBinding(final ReservationCustomerItemAdapter.ViewHolder target, View source) {
    this.target = target;

    // textView is looked up by the id text, so the row layout needs that id as well as tv_name,
    // tv_left, tv_center and tv_right.
    target.textView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.text, "field 'textView'", android.widget.TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_name, "field 'tvName'", android.widget.TextView.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_left, "field 'tvLeft'", android.widget.TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_center, "field 'tvCenter'", android.widget.TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_right, "field 'tvRight'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReservationCustomerItemAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes a repeated unbind throw.
    this.target = null;

    // Nulling each field leaves the holder with no reference to the row's views.
    target.textView = null;
    target.tvName = null;
    target.tvLeft = null;
    target.tvCenter = null;
    target.tvRight = null;
  }
}
