/*
 * Binds the toolbar view of a ReplenishmentToolActivity and releases it again. The one-argument
 * constructor searches the activity's window decor view. findRequiredViewAsType looks up
 * dk_toolbar and fails if that view is missing or is not a DKToolbar. unbind clears target on its
 * first call, so a second call throws IllegalStateException.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class ReplenishmentToolActivity_ViewBinding implements Unbinder {
  private ReplenishmentToolActivity target;

  @UiThread
  public ReplenishmentToolActivity_ViewBinding(ReplenishmentToolActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplenishmentToolActivity_ViewBinding(ReplenishmentToolActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentToolActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
  }
}
