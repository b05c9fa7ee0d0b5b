/*
 * Looks up the swipe-refresh layout, the drag-sort list and the toolbar in a
 * CommonManageActivity's view tree and stores them in the activity's fields, then clears those
 * fields again on unbind.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.draglistview.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CommonManageActivity_ViewBinding implements Unbinder {
  private CommonManageActivity target;

  @UiThread
  public CommonManageActivity_ViewBinding(CommonManageActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonManageActivity_ViewBinding(CommonManageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type; the quoted field name
    // appears in that error.
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", DragSortListView.class);
    target.mDKToolbar = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonManageActivity target = this.target;
    // A second unbind throws because target was already nulled here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeLayout = null;
    target.lv = null;
    target.mDKToolbar = null;
  }
}
