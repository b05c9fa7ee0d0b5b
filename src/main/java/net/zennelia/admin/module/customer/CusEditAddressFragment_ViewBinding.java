/*
 * Looks up an add button and an address list in a fragment's inflated view and stores them in that
 * fragment's fields; unbind nulls them again. The source passed in must be the root that holds
 * both ids, and a binding can be unbound only once.
 */
package net.zennelia.admin.module.customer;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.StateButton;

/**
 * Binds the fields of CusEditAddressFragment to the views of its layout.
 */
public class CusEditAddressFragment_ViewBinding implements Unbinder {
  /**
   * Set until unbind runs; null afterwards marks this binding as cleared.
   */
  private CusEditAddressFragment target;

  @UiThread
  public CusEditAddressFragment_ViewBinding(CusEditAddressFragment target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if the id is missing or the view is not a
    // StateButton, so a layout mismatch fails at bind time.
    target.btnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'btnAdd'", StateButton.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.address, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and then nulled before its fields are cleared, so a second unbind fails
    // at the check below instead of touching the fragment again.
    CusEditAddressFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnAdd = null;
    target.mRecyclerView = null;
  }
}
