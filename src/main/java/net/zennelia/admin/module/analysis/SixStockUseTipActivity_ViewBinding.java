/*
 * Looks up six LinearLayout views of a SixStockUseTipActivity under a root view and stores them in
 * its fields, then nulls all six in unbind(). Every view is typed as LinearLayout, so a layout
 * that puts another view type under any of these ids makes construction throw with that field's
 * name.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class SixStockUseTipActivity_ViewBinding implements Unbinder {
  private SixStockUseTipActivity target;

  @UiThread
  public SixStockUseTipActivity_ViewBinding(SixStockUseTipActivity target) {
    // With the decor view as root, the activity's content must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SixStockUseTipActivity_ViewBinding(SixStockUseTipActivity target, View source) {
    this.target = target;

    target.mTvPreSell = Utils.findRequiredViewAsType(source, R.id.tv_pre_sell, "field 'mTvPreSell'", LinearLayout.class);
    target.mTvPreBuy = Utils.findRequiredViewAsType(source, R.id.tv_pre_buy, "field 'mTvPreBuy'", LinearLayout.class);
    target.mTvOnway = Utils.findRequiredViewAsType(source, R.id.tv_onway, "field 'mTvOnway'", LinearLayout.class);
    target.mTvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'mTvSold'", LinearLayout.class);
    target.mTvStore = Utils.findRequiredViewAsType(source, R.id.tv_store, "field 'mTvStore'", LinearLayout.class);
    target.mTvSaleable = Utils.findRequiredViewAsType(source, R.id.tv_saleable, "field 'mTvSaleable'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    SixStockUseTipActivity target = this.target;
    // Throws on a repeated unbind(); target is cleared just after to mark the binding as used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPreSell = null;
    target.mTvPreBuy = null;
    target.mTvOnway = null;
    target.mTvSold = null;
    target.mTvStore = null;
    target.mTvSaleable = null;
  }
}
