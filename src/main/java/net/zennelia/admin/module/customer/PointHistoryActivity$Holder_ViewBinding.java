/*
 * Binds and releases the five row views of one point-history list item. The constructor looks up
 * each id inside the given row view and stores the view in the matching holder field. unbind then
 * clears those fields so the holder no longer references the row views, and it can run only once
 * for each binding.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PointHistoryActivity$Holder_ViewBinding implements Unbinder {
  private PointHistoryActivity.Holder target;

  @UiThread
  public PointHistoryActivity$Holder_ViewBinding(PointHistoryActivity.Holder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the row or the view has a different
    // class, and the quoted field name appears in that error message.
    target.tvSN = Utils.findRequiredViewAsType(source, R.id.tv_sn, "field 'tvSN'", TextView.class);
    target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'tvNum'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'container'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointHistoryActivity.Holder target = this.target;
    // The target is cleared before the fields are, so a second unbind finds null here and throws
    // instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSN = null;
    target.tvDate = null;
    target.tvNum = null;
    target.tvRemark = null;
    target.container = null;
  }
}
