/*
 * Binds an activity's recycler view field, looking it up either in a given root view or in the
 * activity's whole window, and clears it on unbind.
 */
package net.zennelia.admin.module.customer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

/**
 * Binds the fields of CustomerDetailActivity to the views of its layout.
 */
public class CustomerDetailActivity_ViewBinding implements Unbinder {
  private CustomerDetailActivity target;

  /**
   * Searches the window's decor view, so the activity's content view must already be set before
   * this runs or the required lookup throws.
   */
  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDetailActivity_ViewBinding(CustomerDetailActivity target, View source) {
    this.target = target;

    // Throws IllegalStateException when source holds no RecyclerView with this id.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the field is cleared, so any later unbind throws at the check above.
    this.target = null;

    target.mRecyclerView = null;
  }
}
