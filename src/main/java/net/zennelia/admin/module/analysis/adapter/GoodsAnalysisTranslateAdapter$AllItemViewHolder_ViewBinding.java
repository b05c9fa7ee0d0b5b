/*
 * Fills the two transfer total text views and the LinearLayout of a
 * GoodsAnalysisTranslateAdapter.AllItemViewHolder from its item view, and empties them again on
 * unbind. The binding keeps the holder in target until unbind, which clears target first and then
 * the holder's fields.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of GoodsAnalysisTranslateAdapter.AllItemViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class GoodsAnalysisTranslateAdapter$AllItemViewHolder_ViewBinding implements Unbinder {
  private GoodsAnalysisTranslateAdapter.AllItemViewHolder target;

  @UiThread
  public GoodsAnalysisTranslateAdapter$AllItemViewHolder_ViewBinding(final GoodsAnalysisTranslateAdapter.AllItemViewHolder target, View source) {
    this.target = target;

    target.tvTransferOutTotal = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_transfer_out_total, "field 'tvTransferOutTotal'", android.widget.TextView.class);
    target.tvTransferInTotal = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_transfer_in_total, "field 'tvTransferInTotal'", android.widget.TextView.class);
    // mLLAllNum is looked up as a LinearLayout, so the element under ll_all_num must be one or a
    // subclass of it; any other widget type makes the lookup throw.
    target.mLLAllNum = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.ll_all_num, "field 'mLLAllNum'", android.widget.LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAnalysisTranslateAdapter.AllItemViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTransferOutTotal = null;
    target.tvTransferInTotal = null;
    target.mLLAllNum = null;
  }
}
