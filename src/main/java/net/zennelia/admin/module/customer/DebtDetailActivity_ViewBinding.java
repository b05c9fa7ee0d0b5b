/*
 * Binds the debt detail screen's toolbar, list and refresh container onto the activity's fields
 * from a root view, and clears them on unbind. Without an explicit root, the decor view of the
 * activity's window is used. unbind nulls its target first, so a second call throws
 * IllegalStateException instead of clearing twice.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class DebtDetailActivity_ViewBinding implements Unbinder {
  private DebtDetailActivity target;

  @UiThread
  public DebtDetailActivity_ViewBinding(DebtDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DebtDetailActivity_ViewBinding(DebtDetailActivity target, View source) {
    this.target = target;

    // Each required lookup throws when the id is missing from the layout or the view has another
    // type.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", ListView.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebtDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
    target.refreshContainer = null;
  }
}
