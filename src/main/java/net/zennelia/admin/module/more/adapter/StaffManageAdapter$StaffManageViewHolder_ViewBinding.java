/*
 * Wires a StaffManageAdapter.StaffManageViewHolder's two texts and its arrow view to the row, and
 * clears them in unbind, which fails if it is repeated.
 */
package net.zennelia.admin.module.more.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of StaffManageAdapter.StaffManageViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class StaffManageAdapter$StaffManageViewHolder_ViewBinding implements Unbinder {
  private StaffManageAdapter.StaffManageViewHolder target;

  @UiThread
  public StaffManageAdapter$StaffManageViewHolder_ViewBinding(final StaffManageAdapter.StaffManageViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming its field if the id is missing or the view
    // has another type.
    target.text = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.text, "field 'text'", android.widget.TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.text1, "field 'text1'", android.widget.TextView.class);
    // arrow is looked up as a plain View, so any widget under that id passes.
    target.arrow = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.arrow, "field 'arrow'", android.view.View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffManageAdapter.StaffManageViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.text1 = null;
    target.arrow = null;
  }
}
