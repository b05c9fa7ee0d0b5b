/*
 * Binds the title text and the price image of a StaffCommissionAdapter.ViewHolder to its row view
 * and clears both on unbind.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of StaffCommissionAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class StaffCommissionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StaffCommissionAdapter.ViewHolder target;

  @UiThread
  public StaffCommissionAdapter$ViewHolder_ViewBinding(final StaffCommissionAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_title, "field 'tvTitle'", android.widget.TextView.class);
    // imgPrice is an ImageView, so the view under img_price must be one; a TextView there would
    // fail the type check.
    target.imgPrice = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.img_price, "field 'imgPrice'", android.widget.ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffCommissionAdapter.ViewHolder target = this.target;
    // Calling unbind after it has already run throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgPrice = null;
  }
}
