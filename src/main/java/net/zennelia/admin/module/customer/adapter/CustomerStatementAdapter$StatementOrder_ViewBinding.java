/*
 * Connects the eight view fields of CustomerStatementAdapter.StatementOrder to the views of a
 * statement order row by id, and clears them again on unbind. Each binding serves one holder: once
 * unbind has released it, a further unbind call throws instead of clearing anything.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CustomerStatementAdapter$StatementOrder_ViewBinding implements Unbinder {
  private CustomerStatementAdapter.StatementOrder target;

  @UiThread
  public CustomerStatementAdapter$StatementOrder_ViewBinding(CustomerStatementAdapter.StatementOrder target,
      View source) {
    this.target = target;

    // Every lookup is required: a missing id, or a view whose class differs from the field type,
    // such as a view under R.id.radio that is not a RadioButton, throws during construction.
    target.radioButton = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radioButton'", RadioButton.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvUnShip = Utils.findRequiredViewAsType(source, R.id.tv_unShip, "field 'tvUnShip'", TextView.class);
    target.tvUnPaid = Utils.findRequiredViewAsType(source, R.id.tv_unpaid, "field 'tvUnPaid'", TextView.class);
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.right_layout, "field 'rightLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerStatementAdapter.StatementOrder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields means the check above rejects any second call before a
    // field is touched.
    this.target = null;

    target.radioButton = null;
    target.tvId = null;
    target.tvNum = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvUnShip = null;
    target.tvUnPaid = null;
    target.rightLayout = null;
  }
}
