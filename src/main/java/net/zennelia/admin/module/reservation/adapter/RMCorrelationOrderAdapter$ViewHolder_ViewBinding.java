/*
 * Connects each view field of RMCorrelationOrderAdapter.ViewHolder to its view in the row layout,
 * and clears them all again in unbind. The constructor looks up all seven views in source by id. A
 * single unbind call is allowed; after it, the holder's view fields are null.
 */
package net.zennelia.admin.module.reservation.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class RMCorrelationOrderAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RMCorrelationOrderAdapter.ViewHolder target;

  @UiThread
  public RMCorrelationOrderAdapter$ViewHolder_ViewBinding(RMCorrelationOrderAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error message.
    target.mTvCustomerCode = Utils.findRequiredViewAsType(source, R.id.tv_customer_code, "field 'mTvCustomerCode'", TextView.class);
    target.mTvCustomerName = Utils.findRequiredViewAsType(source, R.id.tv_customer_name, "field 'mTvCustomerName'", TextView.class);
    target.mTvCustomerOrderTime = Utils.findRequiredViewAsType(source, R.id.tv_customer_order_time, "field 'mTvCustomerOrderTime'", TextView.class);
    target.mTvCustomerOrderQuantity = Utils.findRequiredViewAsType(source, R.id.tv_customer_order_quantity, "field 'mTvCustomerOrderQuantity'", TextView.class);
    target.llUndo = Utils.findRequiredViewAsType(source, R.id.ll_undo, "field 'llUndo'", LinearLayout.class);
    target.mTvUndoTop = Utils.findRequiredViewAsType(source, R.id.tv_undo_top, "field 'mTvUndoTop'", TextView.class);
    target.mTvUndoBottom = Utils.findRequiredViewAsType(source, R.id.tv_undo_bottom, "field 'mTvUndoBottom'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RMCorrelationOrderAdapter.ViewHolder target = this.target;
    // Guards against a second unbind, which would otherwise null fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so even a failure below leaves this
    // binding marked as already cleared.
    this.target = null;

    target.mTvCustomerCode = null;
    target.mTvCustomerName = null;
    target.mTvCustomerOrderTime = null;
    target.mTvCustomerOrderQuantity = null;
    target.llUndo = null;
    target.mTvUndoTop = null;
    target.mTvUndoBottom = null;
  }
}
