/*
 * Attaches the size name, the two per-SKU transfer counts and the bottom line view of a
 * GoodsAnalysisTranslateAdapter.SixStockItemViewHolder to the views in its row, and detaches them
 * on unbind. Construction comes first and unbind follows at most once.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of GoodsAnalysisTranslateAdapter.SixStockItemViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class GoodsAnalysisTranslateAdapter$SixStockItemViewHolder_ViewBinding implements Unbinder {
  private GoodsAnalysisTranslateAdapter.SixStockItemViewHolder target;

  @UiThread
  public GoodsAnalysisTranslateAdapter$SixStockItemViewHolder_ViewBinding(final GoodsAnalysisTranslateAdapter.SixStockItemViewHolder target, View source) {
    this.target = target;

    target.mTvSizeName = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_size_name, "field 'mTvSizeName'", android.widget.TextView.class);
    target.tvSkuTransferOutNum = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_sku_transfer_out_num, "field 'tvSkuTransferOutNum'", android.widget.TextView.class);
    target.tvSkuTransferInNum = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_sku_transfer_in_num, "field 'tvSkuTransferInNum'", android.widget.TextView.class);
    // Bound as a plain View, so any widget type under v_bottom_line passes the type check; only a
    // missing id fails.
    target.mVBottomLine = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.v_bottom_line, "field 'mVBottomLine'", android.view.View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAnalysisTranslateAdapter.SixStockItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so after this point the binding holds no reference
    // to the holder.
    this.target = null;

    target.mTvSizeName = null;
    target.tvSkuTransferOutNum = null;
    target.tvSkuTransferInNum = null;
    target.mVBottomLine = null;
  }
}
