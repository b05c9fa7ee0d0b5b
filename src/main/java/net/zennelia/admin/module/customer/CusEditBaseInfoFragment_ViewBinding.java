/*
 * Stores the layout's list view in a fragment's mRecyclerView field when constructed and nulls it
 * on unbind; a binding can be unbound only once.
 */
package net.zennelia.admin.module.customer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * Binds the fields of CusEditBaseInfoFragment to the views of its layout.
 */
public class CusEditBaseInfoFragment_ViewBinding implements Unbinder {
  private CusEditBaseInfoFragment target;

  @UiThread
  public CusEditBaseInfoFragment_ViewBinding(CusEditBaseInfoFragment target, View source) {
    this.target = target;

    // The view with id list must exist in source and be a RecyclerView; otherwise this throws
    // IllegalStateException naming mRecyclerView.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CusEditBaseInfoFragment target = this.target;
    // A repeated unbind reaches this check with target already null and fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
