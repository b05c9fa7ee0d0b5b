/*
 * Connects a payment row's holder to its name and price text views, and disconnects them again on
 * unbind.
 */
package net.zennelia.admin.module.pay;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of PaymentAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class PaymentAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private PaymentAdapter.ViewHolder target;

  @UiThread
  public PaymentAdapter$ViewHolder_ViewBinding(final PaymentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException quoting the field description when the id is missing or the
    // view is not a TextView, so a layout without it fails at bind time.
    target.tvPaymentName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_payment_name, "field 'tvPaymentName'", android.widget.TextView.class);
    target.tvPaymentPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_payment_price, "field 'tvPaymentPrice'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views, so a second unbind finds null and throws.
    this.target = null;

    target.tvPaymentName = null;
    target.tvPaymentPrice = null;
  }
}
