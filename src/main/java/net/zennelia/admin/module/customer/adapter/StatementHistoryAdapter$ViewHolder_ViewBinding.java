/*
 * Connects the view fields of StatementHistoryAdapter.ViewHolder to the views of an inflated
 * statement row by resource id, and later disconnects them. The constructor fills six TextView
 * fields from the source view. unbind nulls those fields and drops the target, so it may be called
 * only once.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class StatementHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StatementHistoryAdapter.ViewHolder target;

  @UiThread
  public StatementHistoryAdapter$ViewHolder_ViewBinding(StatementHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at once if no view with this id exists in the row, or if that
    // view is not a TextView.
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StatementHistoryAdapter.ViewHolder target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvId = null;
    target.tvTime = null;
    target.tvDate = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvAddress = null;
  }
}
