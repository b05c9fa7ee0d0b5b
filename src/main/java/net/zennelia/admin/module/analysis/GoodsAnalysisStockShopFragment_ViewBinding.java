/*
 * Puts the layout's recyclerView and fl_container views into GoodsAnalysisStockShopFragment when
 * constructed. unbind nulls both fields and the fragment link.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

public final class GoodsAnalysisStockShopFragment_ViewBinding implements Unbinder {
  private GoodsAnalysisStockShopFragment target;

  @UiThread
  public GoodsAnalysisStockShopFragment_ViewBinding(GoodsAnalysisStockShopFragment target,
      View source) {
    this.target = target;

    // Both lookups are required, so a layout missing either view throws during construction.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mFLContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFLContainer'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    GoodsAnalysisStockShopFragment target = this.target;
    // Calling unbind after the bindings are cleared throws IllegalStateException instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mFLContainer = null;
  }
}
