/*
 * Binds SyncPrintSettingActivity's toolbar and switch fields to their views, looked up in the
 * decor view or in a given view. Each lookup fails if the id is missing or of the wrong type. The
 * toolbar id comes from the imported R class and the switch id from net.zennelia.admin.R, matching
 * the activity's annotations. unbind nulls both fields and throws if the bindings were already
 * cleared.
 */
package net.zennelia.admin.module.shop;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class SyncPrintSettingActivity_ViewBinding implements Unbinder {
  private SyncPrintSettingActivity target;

  @UiThread
  public SyncPrintSettingActivity_ViewBinding(SyncPrintSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SyncPrintSettingActivity_ViewBinding(SyncPrintSettingActivity target, View source) {
    this.target = target;

    target.dkToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'dkToolbar'", DKToolbar.class);
    target.switcher = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switcher, "field 'switcher'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SyncPrintSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dkToolbar = null;
    target.switcher = null;
  }
}
