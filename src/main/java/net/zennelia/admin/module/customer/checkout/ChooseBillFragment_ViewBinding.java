/*
 * Binds a fragment's pinned section list and two text views from its view and nulls them on
 * unbind; a second unbind throws.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.PinnedSectionListView;

/**
 * Binds the fields of ChooseBillFragment to the views of its layout.
 */
public class ChooseBillFragment_ViewBinding implements Unbinder {
  private ChooseBillFragment target;

  @UiThread
  public ChooseBillFragment_ViewBinding(ChooseBillFragment target, View source) {
    this.target = target;

    // The list must be a PinnedSectionListView, not a plain ListView, for the typed lookup to
    // pass.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", PinnedSectionListView.class);
    // Both text lookups throw IllegalStateException naming the field if the id is absent.
    target.balanceDebt = Utils.findRequiredViewAsType(source, R.id.balance_debt, "field 'balanceDebt'", TextView.class);
    target.billSort = Utils.findRequiredViewAsType(source, R.id.bill_sort, "field 'billSort'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBillFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind is caught by the check above.
    this.target = null;

    target.listView = null;
    target.balanceDebt = null;
    target.billSort = null;
  }
}
