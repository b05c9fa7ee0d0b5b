/*
 * Pairs the spacer and the size, sales and stock text views of a
 * StockItemContentAdapter.ViewHolder with its row view, and clears them when unbind runs, which it
 * may do only once.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of StockItemContentAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class StockItemContentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StockItemContentAdapter.ViewHolder target;

  @UiThread
  public StockItemContentAdapter$ViewHolder_ViewBinding(final StockItemContentAdapter.ViewHolder target, View source) {
    this.target = target;

    // mSpace is typed as the AndroidX legacy Space, so the element under space must be that class
    // or a subclass; the platform android.widget.Space is a different class and fails the cast.
    target.mSpace = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.space, "field 'mSpace'", androidx.legacy.widget.Space.class);
    target.mTvSize = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tvSize, "field 'mTvSize'", android.widget.TextView.class);
    target.mTvSales = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tvSales, "field 'mTvSales'", android.widget.TextView.class);
    target.mTvStock = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tvStock, "field 'mTvStock'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockItemContentAdapter.ViewHolder target = this.target;
    // Throws if unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSpace = null;
    target.mTvSize = null;
    target.mTvSales = null;
    target.mTvStock = null;
  }
}
