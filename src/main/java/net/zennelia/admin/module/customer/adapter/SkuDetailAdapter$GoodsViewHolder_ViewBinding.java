/*
 * Binds a goods row holder's time, price, count and subtotal text views from the row view and
 * nulls all four on unbind, which may happen only once.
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
 * Binds the fields of SkuDetailAdapter.GoodsViewHolder to the views of its layout.
 */
public class SkuDetailAdapter$GoodsViewHolder_ViewBinding implements Unbinder {
  private SkuDetailAdapter.GoodsViewHolder target;

  @UiThread
  public SkuDetailAdapter$GoodsViewHolder_ViewBinding(SkuDetailAdapter.GoodsViewHolder target, View source) {
    this.target = target;

    // Each id must be present and be a TextView; otherwise IllegalStateException names the field,
    // so the layout must keep all four ids.
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'time'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'count'", TextView.class);
    target.subTotal = Utils.findRequiredViewAsType(source, R.id.tv_subTotal, "field 'subTotal'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SkuDetailAdapter.GoodsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before the fields so a repeated unbind fails at the check above.
    this.target = null;

    target.time = null;
    target.price = null;
    target.count = null;
    target.subTotal = null;
  }
}
