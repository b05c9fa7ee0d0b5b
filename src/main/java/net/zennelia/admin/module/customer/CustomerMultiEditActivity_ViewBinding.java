/*
 * Assigns CustomerMultiEditActivity's toolbar and RecyclerView from its layout and nulls both on
 * unbind, which may run only once per binding. Both lookups throw if a view is missing or of
 * another class.
 */
package net.zennelia.admin.module.customer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * Binds the toolbar and the list. The toolbar id comes from gm.android.admin.R and the list id
 * from net.zennelia.admin.R.
 */
public class CustomerMultiEditActivity_ViewBinding implements Unbinder {
  private CustomerMultiEditActivity target;

  @UiThread
  public CustomerMultiEditActivity_ViewBinding(CustomerMultiEditActivity target) {
    // Uses the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerMultiEditActivity_ViewBinding(CustomerMultiEditActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerMultiEditActivity target = this.target;
    // A null target means unbind already ran, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
