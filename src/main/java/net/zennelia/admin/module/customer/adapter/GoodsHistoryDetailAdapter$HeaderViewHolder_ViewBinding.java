/*
 * Binds a header holder's total count and total amount text views from its view and nulls them on
 * unbind; calling unbind twice throws.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * Binds the fields of GoodsHistoryDetailAdapter.HeaderViewHolder to the views of its layout.
 */
public class GoodsHistoryDetailAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private GoodsHistoryDetailAdapter.HeaderViewHolder target;

  @UiThread
  public GoodsHistoryDetailAdapter$HeaderViewHolder_ViewBinding(GoodsHistoryDetailAdapter.HeaderViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when its id is missing or the view
    // is not a TextView.
    target.tvTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'tvTotalCount'", TextView.class);
    target.tvTotalAmount = Utils.findRequiredViewAsType(source, R.id.tv_total_amount, "field 'tvTotalAmount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsHistoryDetailAdapter.HeaderViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields, so a repeated unbind is caught by the check above.
    this.target = null;

    // Once cleared, the holder keeps neither text view reachable.
    target.tvTotalCount = null;
    target.tvTotalAmount = null;
  }
}
