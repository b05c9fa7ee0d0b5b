/*
 * Binds a fragment's cash and chooseBill text views from its view and nulls both on unbind;
 * unbinding twice throws.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * Binds the fields of ChooseCashTypeFragment to the views of its layout.
 */
public class ChooseCashTypeFragment_ViewBinding implements Unbinder {
  private ChooseCashTypeFragment target;

  @UiThread
  public ChooseCashTypeFragment_ViewBinding(ChooseCashTypeFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its id is missing or not a
    // TextView.
    target.cash = Utils.findRequiredViewAsType(source, R.id.cash, "field 'cash'", TextView.class);
    target.chooseBill = Utils.findRequiredViewAsType(source, R.id.choose_bill, "field 'chooseBill'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseCashTypeFragment target = this.target;
    // Set to null before the fields, so a repeated unbind fails at the check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cash = null;
    target.chooseBill = null;
  }
}
