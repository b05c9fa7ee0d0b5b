/*
 * Attaches the return order chooser's toolbar, deduction and sort labels, select-all label and
 * pinned-section list to a ReturnOrderChooseActivity's fields, and detaches them on unbind(). All
 * five lookups are required-view checks, so a layout that lacks one of the ids fails at
 * construction time rather than on first use.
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

public final class ReturnOrderChooseActivity_ViewBinding implements Unbinder {
  private ReturnOrderChooseActivity target;

  @UiThread
  public ReturnOrderChooseActivity_ViewBinding(ReturnOrderChooseActivity target) {
    // Defaults the search root to the window decor view, so the activity's layout must be inflated
    // first or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnOrderChooseActivity_ViewBinding(ReturnOrderChooseActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.deDuctionMoney = Utils.findRequiredViewAsType(source, R.id.deduction_money, "field 'deDuctionMoney'", TextView.class);
    target.billSort = Utils.findRequiredViewAsType(source, R.id.bill_sort, "field 'billSort'", TextView.class);
    target.selectAll = Utils.findRequiredViewAsType(source, R.id.select_all, "field 'selectAll'", TextView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PinnedSectionListView.class);
  }

  @Override
  public void unbind() {
    ReturnOrderChooseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.deDuctionMoney = null;
    target.billSort = null;
    target.selectAll = null;
    target.listView = null;
  }
}
