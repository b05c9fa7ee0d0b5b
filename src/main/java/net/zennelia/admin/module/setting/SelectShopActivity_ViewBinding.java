/*
 * Binds SelectShopActivity's toolbar and table view fields using Utils.findRequiredViewAsType,
 * taking them from the activity's decor view or from a given root view. unbind nulls both fields
 * once and throws IllegalStateException on a second call.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class SelectShopActivity_ViewBinding implements Unbinder {
  private SelectShopActivity target;

  @UiThread
  public SelectShopActivity_ViewBinding(SelectShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectShopActivity_ViewBinding(SelectShopActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R and the table view id from
    // net.zennelia.admin.R, matching the activity's annotations.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tabview = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tabview, "field 'tabview'", GMTableView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tabview = null;
  }
}
