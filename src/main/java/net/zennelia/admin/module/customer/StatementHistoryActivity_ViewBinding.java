/*
 * Extends the drawer activity's binding with the statement history screen's toolbar, list and
 * refresh container. The superclass constructor runs first with the same root and binds the drawer
 * views before these three. unbind() reverses that order: it clears this class's fields and only
 * then calls super.unbind(), so the parent's own second-call check still applies.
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

public final class StatementHistoryActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  /**
   * Kept apart from the parent's reference so this class can detect its own repeated unbind.
   */
  private StatementHistoryActivity target;

  @UiThread
  public StatementHistoryActivity_ViewBinding(StatementHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StatementHistoryActivity_ViewBinding(StatementHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", ListView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
  }

  @Override
  public void unbind() {
    StatementHistoryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
    target.mRefreshContainer = null;

    super.unbind();
  }
}
