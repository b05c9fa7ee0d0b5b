/*
 * Binds the activity's toolbar, list and refresh container fields to views found by id, using the
 * window's decor view when no source view is given. unbind nulls those fields and then delegates
 * to the parent binding.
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

public class CashHistoryActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private CashHistoryActivity target;

  @UiThread
  public CashHistoryActivity_ViewBinding(CashHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CashHistoryActivity_ViewBinding(CashHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", ListView.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
  }

  @Override
  public void unbind() {
    CashHistoryActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
    target.refreshContainer = null;

    super.unbind();
  }
}
