/*
 * Looks up six text views in a row view and assigns them to the row holder's fields, then releases
 * them in unbind. Construction and unbind act on the same holder, and unbind may run only once.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * Binds the fields of DebtDetailAdapter.ViewHolder to the views of its layout.
 */
public class DebtDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DebtDetailAdapter.ViewHolder target;

  @UiThread
  public DebtDetailAdapter$ViewHolder_ViewBinding(DebtDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // Ids map one-to-one to fields; a missing id or a view that is not a TextView throws
    // IllegalStateException naming the field, so every one of the six ids must be in the row
    // layout.
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvDebt = Utils.findRequiredViewAsType(source, R.id.tv_debt, "field 'tvDebt'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.mTvPriceInfo = Utils.findRequiredViewAsType(source, R.id.tv_price_info, "field 'mTvPriceInfo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebtDetailAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second unbind fails at the null check above.
    this.target = null;

    // Dropping every view reference leaves the holder with no hold on the row's views.
    target.tvDate = null;
    target.tvType = null;
    target.tvOrderNum = null;
    target.tvDebt = null;
    target.tvPrice = null;
    target.mTvPriceInfo = null;
  }
}
