/*
 * Connects CustomerEditActivity's toolbar, tab and pager fields to views found by id. A missing or
 * wrongly typed view fails with the given field description. unbind clears those fields again.
 */
package net.zennelia.admin.module.customer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.ScrollableViewPager;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerEditActivity_ViewBinding implements Unbinder {
  private CustomerEditActivity target;

  @UiThread
  public CustomerEditActivity_ViewBinding(CustomerEditActivity target) {
    // Without a given source view, the window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerEditActivity_ViewBinding(CustomerEditActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tabs, "field 'tabs'", CustomTabView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerEditActivity target = this.target;
    // Because target is nulled on the first call, a second unbind throws instead of passing
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tabs = null;
    target.mViewPager = null;
  }
}
