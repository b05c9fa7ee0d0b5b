/*
 * Wires the return bill chooser's toolbar, its current-money, deduction, sort and match labels,
 * and its pinned-section list into a ReturnChooseBillActivity, then releases them. Construction
 * looks up each view under the given root, or under the window decor view by default, and fails at
 * once on a missing or wrongly typed view. unbind() checks and clears the stored target before
 * nulling the fields, so it works once per binding.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.PinnedSectionListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class ReturnChooseBillActivity_ViewBinding implements Unbinder {
  private ReturnChooseBillActivity target;

  @UiThread
  public ReturnChooseBillActivity_ViewBinding(ReturnChooseBillActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnChooseBillActivity_ViewBinding(ReturnChooseBillActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.currentMoney = Utils.findRequiredViewAsType(source, R.id.current_money, "field 'currentMoney'", TextView.class);
    target.deDuctionMoney = Utils.findRequiredViewAsType(source, R.id.deduction_money, "field 'deDuctionMoney'", TextView.class);
    target.billSort = Utils.findRequiredViewAsType(source, R.id.bill_sort, "field 'billSort'", TextView.class);
    target.tvMatch = Utils.findRequiredViewAsType(source, R.id.tv_match, "field 'tvMatch'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PinnedSectionListView.class);
  }

  @Override
  public void unbind() {
    ReturnChooseBillActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference before the field resets means any second call hits the check above
    // and throws, instead of touching the activity again.
    this.target = null;

    target.toolbar = null;
    target.currentMoney = null;
    target.deDuctionMoney = null;
    target.billSort = null;
    target.tvMatch = null;
    target.listView = null;
  }
}
