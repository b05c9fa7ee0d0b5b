/*
 * Finds the four TextViews of one flow row (time, sn, pay name and amount) by id in the row view
 * and stores them in the holder. unbind nulls all four and then refuses a second call.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FlowDataAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class FlowDataAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FlowDataAdapter.ViewHolder target;

  @UiThread
  public FlowDataAdapter$ViewHolder_ViewBinding(final FlowDataAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the row layout lacks
    // the id or the view is not a TextView. A broken layout therefore fails when the holder is
    // created.
    target.time = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.time, "field 'time'", android.widget.TextView.class);
    target.sn = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.sn, "field 'sn'", android.widget.TextView.class);
    target.payName = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.pay_name, "field 'payName'", android.widget.TextView.class);
    target.amount = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.amount, "field 'amount'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowDataAdapter.ViewHolder target = this.target;
    // Clearing the target before the fields means only the first unbind reaches them.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.sn = null;
    target.payName = null;
    target.amount = null;
  }
}
