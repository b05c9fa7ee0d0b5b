/*
 * Binds SettingActivity's two view fields by id from a root view, and throws when either view is
 * missing. unbind sets both fields to null again.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class SettingActivity_ViewBinding implements Unbinder {

  private SettingActivity target;

  /**
   * Uses the activity window's decor view as the root in which both ids are looked up.
   */
  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow()
        .getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.rvPlugin = Utils.findRequiredViewAsType(source, R.id.rv_plugin, "field 'rvPlugin'",
        RecyclerView.class);
    // This id comes from gm.android.admin.R while rvPlugin's comes from net.zennelia.admin.R. A
    // missing view makes findRequiredViewAsType throw.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dk_toolbar, "field 'mDKToolbar'",
        DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind throws IllegalStateException, because target is set to null before the
    // fields are cleared.
    SettingActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.rvPlugin = null;
    target.mDKToolbar = null;
  }
}
