/*
 * Binds GoodsHistoryActivity's toolbar, list and refresh container after the drawer base binding
 * has bound its own views, and unbinds in reverse order. The one-argument constructor uses the
 * window's decor view as the root. A missing id or wrong view class makes the lookup throw at bind
 * time.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.module.drawer.DrawerBaseActivity_ViewBinding;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodsHistoryActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private GoodsHistoryActivity target;

  @UiThread
  public GoodsHistoryActivity_ViewBinding(GoodsHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsHistoryActivity_ViewBinding(GoodsHistoryActivity target, View source) {
    // The base binding runs first, so the drawer fields are set before this class binds its own.
    super(target, source);

    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", ListView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
  }

  @Override
  public void unbind() {
    GoodsHistoryActivity target = this.target;
    // A second unbind throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
    target.mRefreshContainer = null;

    // Runs last, so the base class's fields are cleared after this class's fields.
    super.unbind();
  }
}
