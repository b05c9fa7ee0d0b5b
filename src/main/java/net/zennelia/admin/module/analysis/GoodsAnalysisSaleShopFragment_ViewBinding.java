/*
 * Puts the layout's recyclerView into GoodsAnalysisSaleShopFragment.mRecyclerView when
 * constructed. unbind clears that field and the fragment link, and it throws if called twice.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

public final class GoodsAnalysisSaleShopFragment_ViewBinding implements Unbinder {
  private GoodsAnalysisSaleShopFragment target;

  @UiThread
  public GoodsAnalysisSaleShopFragment_ViewBinding(GoodsAnalysisSaleShopFragment target,
      View source) {
    this.target = target;

    // A required lookup, so a layout without recyclerView makes construction throw instead of
    // leaving the field null.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    GoodsAnalysisSaleShopFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
  }
}
