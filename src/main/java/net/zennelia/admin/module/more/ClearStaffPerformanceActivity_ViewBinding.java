/*
 * Wires ClearStaffPerformanceActivity's fields to its views: a clear button and seven texts for
 * the start time and the totals. The one-argument constructor searches the activity's whole
 * window, while the two-argument one searches any given root view. unbind sets all eight fields
 * back to null and may run only once.
 */
package net.zennelia.admin.module.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ClearStaffPerformanceActivity (what ButterKnife's processor generates for its annotations).
 */
public class ClearStaffPerformanceActivity_ViewBinding implements Unbinder {
  private ClearStaffPerformanceActivity target;

  @UiThread
  public ClearStaffPerformanceActivity_ViewBinding(ClearStaffPerformanceActivity target) {
    // Looks up views from the window's decor view, so the layout must already be set with
    // setContentView; otherwise the ids are absent and the lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClearStaffPerformanceActivity_ViewBinding(final ClearStaffPerformanceActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming its field if the id is absent or the view
    // has another type, so all eight ids must be in the layout.
    target.btClear = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_clear, "field 'btClear'", android.widget.Button.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.start_time, "field 'mStartTime'", android.widget.TextView.class);
    target.mTotalDay = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.total_day, "field 'mTotalDay'", android.widget.TextView.class);
    target.mTotalDoc = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.total_doc, "field 'mTotalDoc'", android.widget.TextView.class);
    target.mTotalGoods = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.total_goods, "field 'mTotalGoods'", android.widget.TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.total_price, "field 'mTotalPrice'", android.widget.TextView.class);
    target.mTotalIncome = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.total_income, "field 'mTotalIncome'", android.widget.TextView.class);
    target.mTotalExpenditure = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.total_expenditure, "field 'mTotalExpenditure'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClearStaffPerformanceActivity target = this.target;
    // target is nulled on the next line, so a second unbind fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btClear = null;
    target.mStartTime = null;
    target.mTotalDay = null;
    target.mTotalDoc = null;
    target.mTotalGoods = null;
    target.mTotalPrice = null;
    target.mTotalIncome = null;
    target.mTotalExpenditure = null;
  }
}
