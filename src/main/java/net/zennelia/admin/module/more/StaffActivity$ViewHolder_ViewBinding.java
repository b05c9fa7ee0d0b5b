/*
 * Wires a StaffActivity.ViewHolder's text and switch to its row view. unbind sets both fields to
 * null and throws on a second call.
 */
package net.zennelia.admin.module.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of StaffActivity.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class StaffActivity$ViewHolder_ViewBinding implements Unbinder {
  private StaffActivity.ViewHolder target;

  @UiThread
  public StaffActivity$ViewHolder_ViewBinding(final StaffActivity.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.text, "field 'text'", android.widget.TextView.class);
    // Must be a SwitchCompat or a subclass; a framework Switch under this id fails the cast and
    // throws.
    target.switcher = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switcher, "field 'switcher'", androidx.appcompat.widget.SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.switcher = null;
  }
}
