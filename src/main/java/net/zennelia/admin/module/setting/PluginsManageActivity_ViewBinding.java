/*
 * Binds PluginsManageActivity's list view and swipe layout fields to views by id and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and
 * findRequiredViewAsType throws if a view is missing or has another type.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PluginsManageActivity_ViewBinding implements Unbinder {
  private PluginsManageActivity target;

  @UiThread
  public PluginsManageActivity_ViewBinding(PluginsManageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PluginsManageActivity_ViewBinding(PluginsManageActivity target, View source) {
    this.target = target;

    target.lvPlugins = Utils.findRequiredViewAsType(source, R.id.lv_plugins, "field 'lvPlugins'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PluginsManageActivity target = this.target;
    // A second unbind throws rather than doing nothing; target is nulled first so the binding no
    // longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPlugins = null;
    target.swipeLayout = null;
  }
}
