/*
 * Connects the fragment's list and toolbar fields to the views under source, and clears both
 * fields on unbind.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of BaseReservationFragment (what ButterKnife's processor generates for its annotations).
 */
public class BaseReservationFragment_ViewBinding implements Unbinder {
  private BaseReservationFragment target;

  @UiThread
  public BaseReservationFragment_ViewBinding(final BaseReservationFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException quoting the field description when the id is
    // missing or the view has another type.
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", android.widget.ListView.class);
    target.mDKToolbar = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.dk_toolbar, "field 'mDKToolbar'", net.zennelia.admin.widget.toolbar.DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseReservationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared first, so a second unbind finds null and throws.
    this.target = null;

    target.list = null;
    target.mDKToolbar = null;
  }
}
