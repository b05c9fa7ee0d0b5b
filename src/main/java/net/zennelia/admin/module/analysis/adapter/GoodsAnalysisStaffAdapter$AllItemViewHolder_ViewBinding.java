/*
 * Binds the name and total TextViews of the staff adapter's all-items row and clears them on
 * unbind. Construction throws if either view is missing.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of GoodsAnalysisStaffAdapter.AllItemViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class GoodsAnalysisStaffAdapter$AllItemViewHolder_ViewBinding implements Unbinder {
  private GoodsAnalysisStaffAdapter.AllItemViewHolder target;

  @UiThread
  public GoodsAnalysisStaffAdapter$AllItemViewHolder_ViewBinding(final GoodsAnalysisStaffAdapter.AllItemViewHolder target, View source) {
    this.target = target;

    // The lookup searches only the given row view and checks that the result is a TextView.
    target.mTvAllName = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_all_name, "field 'mTvAllName'", android.widget.TextView.class);
    target.mTvTotalNum = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_total_num, "field 'mTvTotalNum'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAnalysisStaffAdapter.AllItemViewHolder target = this.target;
    // A repeated unbind is rejected, because the target was already set to null by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAllName = null;
    target.mTvTotalNum = null;
  }
}
