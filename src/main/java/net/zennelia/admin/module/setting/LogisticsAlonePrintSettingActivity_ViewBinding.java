/*
 * Binds the activity's toolbar and RecyclerView fields to views found under a root view, and nulls
 * them on unbind. The one-argument constructor uses the window's decor view, so the content view
 * must be set before binding. Unbind may run once per binding; a second call throws.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class LogisticsAlonePrintSettingActivity_ViewBinding implements Unbinder {
  private LogisticsAlonePrintSettingActivity target;

  @UiThread
  public LogisticsAlonePrintSettingActivity_ViewBinding(
      LogisticsAlonePrintSettingActivity target) {
    // The decor view is the top of the window hierarchy, so any id set through setContentView is
    // reachable from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LogisticsAlonePrintSettingActivity_ViewBinding(
      LogisticsAlonePrintSettingActivity target, View source) {
    // Kept only so unbind can reach the fields; it is the sole record of which activity this
    // binding belongs to.
    this.target = target;

    // dk_toolbar comes from gm.android.admin.R and list from net.zennelia.admin.R. Both ids must be
    // in the same inflated hierarchy, or the lookup throws.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LogisticsAlonePrintSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target here is what turns a repeated unbind into the exception above.
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
