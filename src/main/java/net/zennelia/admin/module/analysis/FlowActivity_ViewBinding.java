/*
 * Finds the toolbar, list and swipe layout for a FlowActivity and stores them in its fields, using
 * the window's decor view when no source is given. Each lookup throws if the view is missing or
 * has another type. unbind nulls these fields and throws if called a second time.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class FlowActivity_ViewBinding implements Unbinder {
  private FlowActivity target;

  @UiThread
  public FlowActivity_ViewBinding(FlowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowActivity_ViewBinding(FlowActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
    target.swipeLayout = null;
  }
}
