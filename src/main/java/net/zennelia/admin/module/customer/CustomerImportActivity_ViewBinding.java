/*
 * Binds and releases the toolbar, tab and pager views of CustomerImportActivity. Every lookup is
 * required and fails with an exception if the id is missing or the view has another type.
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

public class CustomerImportActivity_ViewBinding implements Unbinder {
  private CustomerImportActivity target;

  /**
   * Looks views up in the whole window, so the layout must already be set.
   */
  @UiThread
  public CustomerImportActivity_ViewBinding(CustomerImportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerImportActivity_ViewBinding(CustomerImportActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tabs, "field 'tabs'", CustomTabView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.viewpager, "field 'mViewPager'", ScrollableViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerImportActivity target = this.target;
    // Throws on a second call, and target is cleared before the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tabs = null;
    target.mViewPager = null;
  }
}
