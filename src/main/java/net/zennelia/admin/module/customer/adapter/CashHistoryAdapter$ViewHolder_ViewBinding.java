/*
 * Binds the seven view fields of a cash-history row holder to views found by id, and clears them
 * again on unbind. The constructor looks up each id with Utils.findRequiredViewAsType, which
 * throws if a view is missing or has the wrong type. unbind nulls every field and the stored
 * target, so the holder stops referencing row views.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CashHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CashHistoryAdapter.ViewHolder target;

  @UiThread
  public CashHistoryAdapter$ViewHolder_ViewBinding(CashHistoryAdapter.ViewHolder target,
                                                   View source) {
    this.target = target;

    target.orderId = Utils.findRequiredViewAsType(source, R.id.flow_id, "field 'orderId'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    // Field names do not follow the view ids: staffName is filled from pay_name and info from
    // amount, matching the @BindView ids declared on the holder.
    target.staffName = Utils.findRequiredViewAsType(source, R.id.pay_name, "field 'staffName'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.amount, "field 'info'", TextView.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mNetPayIcon = Utils.findRequiredViewAsType(source, R.id.netPayIcon, "field 'mNetPayIcon'", ImageView.class);
    target.mRLItemView = Utils.findRequiredViewAsType(source, R.id.rl_item_view, "field 'mRLItemView'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CashHistoryAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws, so each binding may be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so a failure partway through still
    // leaves this binding marked as cleared.
    this.target = null;

    target.orderId = null;
    target.time = null;
    target.staffName = null;
    target.info = null;
    target.mImage = null;
    target.mNetPayIcon = null;
    target.mRLItemView = null;
  }
}
