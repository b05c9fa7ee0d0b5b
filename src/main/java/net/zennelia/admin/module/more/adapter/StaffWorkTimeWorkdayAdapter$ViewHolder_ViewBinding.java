/*
 * Wires a StaffWorkTimeWorkdayAdapter.ViewHolder's label text and check box to its row view.
 * unbind sets both fields to null and throws if it is called again.
 */
package net.zennelia.admin.module.more.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of StaffWorkTimeWorkdayAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class StaffWorkTimeWorkdayAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StaffWorkTimeWorkdayAdapter.ViewHolder target;

  @UiThread
  public StaffWorkTimeWorkdayAdapter$ViewHolder_ViewBinding(final StaffWorkTimeWorkdayAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTvLeftText = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_left_text, "field 'mTvLeftText'", android.widget.TextView.class);
    // The view under checkBox must be an AppCompatCheckBox or a subclass, or the cast fails and
    // this throws.
    target.checkBox = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.checkBox, "field 'checkBox'", androidx.appcompat.widget.AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffWorkTimeWorkdayAdapter.ViewHolder target = this.target;
    // Thrown on a repeat unbind, because the first call nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeftText = null;
    target.checkBox = null;
  }
}
