/*
 * Finds the date text of one section header of the unpaid list, puts it in the holder's tvDate and
 * clears it on unbind; a second unbind throws.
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
 * Binds the fields of UnPaidAdapter.SectionHolder to the views of its layout.
 */
public class UnPaidAdapter$SectionHolder_ViewBinding implements Unbinder {
  private UnPaidAdapter.SectionHolder target;

  @UiThread
  public UnPaidAdapter$SectionHolder_ViewBinding(UnPaidAdapter.SectionHolder target, View source) {
    this.target = target;

    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnPaidAdapter.SectionHolder target = this.target;
    // A second call fails here, since the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDate = null;
  }
}
