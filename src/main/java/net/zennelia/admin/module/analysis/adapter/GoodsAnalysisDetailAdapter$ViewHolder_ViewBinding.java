/*
 * Binds the four numbered TextViews of a detail row into mTv1 to mTv4 and nulls them on unbind.
 * Construction fails if any id is missing, and a second unbind throws.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of GoodsAnalysisDetailAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class GoodsAnalysisDetailAdapter$ViewHolder_ViewBinding implements Unbinder {
  private GoodsAnalysisDetailAdapter.ViewHolder target;

  @UiThread
  public GoodsAnalysisDetailAdapter$ViewHolder_ViewBinding(final GoodsAnalysisDetailAdapter.ViewHolder target, View source) {
    this.target = target;

    // A view with the right id but not a TextView also makes the lookup throw, with the field name
    // in the message.
    target.mTv1 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv1, "field 'mTv1'", android.widget.TextView.class);
    target.mTv2 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv2, "field 'mTv2'", android.widget.TextView.class);
    target.mTv3 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv3, "field 'mTv3'", android.widget.TextView.class);
    target.mTv4 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv4, "field 'mTv4'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAnalysisDetailAdapter.ViewHolder target = this.target;
    // Reading the target into a local and nulling the field first lets only the first unbind clear
    // the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv1 = null;
    target.mTv2 = null;
    target.mTv3 = null;
    target.mTv4 = null;
  }
}
