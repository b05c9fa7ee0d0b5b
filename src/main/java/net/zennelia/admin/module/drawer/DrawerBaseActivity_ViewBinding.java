/*
 * Binds a DrawerBaseActivity's drawer layout, refresh container, drawer list, tab frame, custom
 * tab view and tab layout to views found by id. Unlike the other bindings the class is not final,
 * so binders for subclasses can extend it. unbind clears all six fields and drops the activity.
 */
package net.zennelia.admin.module.drawer;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public class DrawerBaseActivity_ViewBinding implements Unbinder {
  private DrawerBaseActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set.
   */
  @UiThread
  public DrawerBaseActivity_ViewBinding(DrawerBaseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrawerBaseActivity_ViewBinding(DrawerBaseActivity target, View source) {
    this.target = target;

    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawer'", DrawerLayout.class);
    target.rContainer = Utils.findRequiredViewAsType(source, R.id.refreshContainer, "field 'rContainer'", RefreshContainer.class);
    // This id comes from gm.android.admin.R, not from the imported net.zennelia.admin.R.
    target.drawerRV = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.recyclerView, "field 'drawerRV'", RecyclerView.class);
    target.mFlCTVTabs = Utils.findRequiredViewAsType(source, R.id.fl_ctv_tabs, "field 'mFlCTVTabs'", FrameLayout.class);
    target.mCTVTabs = Utils.findRequiredViewAsType(source, R.id.ctv_tabs, "field 'mCTVTabs'", CustomTabView.class);
    target.drawerTabLayout = Utils.findRequiredViewAsType(source, R.id.drawer_tab_layout, "field 'drawerTabLayout'", TabLayout.class);
  }

  /**
   * CallSuper means a subclass binder that overrides unbind must call this one, or these six
   * fields stay set on the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    DrawerBaseActivity target = this.target;
    // Any unbind after the first throws, including a repeated call coming through a subclass.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.drawer = null;
    target.rContainer = null;
    target.drawerRV = null;
    target.mFlCTVTabs = null;
    target.mCTVTabs = null;
    target.drawerTabLayout = null;
  }
}
