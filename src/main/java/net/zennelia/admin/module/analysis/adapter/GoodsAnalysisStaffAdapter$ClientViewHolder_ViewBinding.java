/*
 * Finds five TextViews of a staff row by id (left, name, center, right, text) and writes them into
 * the holder. unbind nulls all five. A missing id fails construction, and only the first unbind
 * clears anything.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of GoodsAnalysisStaffAdapter.ClientViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class GoodsAnalysisStaffAdapter$ClientViewHolder_ViewBinding implements Unbinder {
  private GoodsAnalysisStaffAdapter.ClientViewHolder target;

  @UiThread
  public GoodsAnalysisStaffAdapter$ClientViewHolder_ViewBinding(final GoodsAnalysisStaffAdapter.ClientViewHolder target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the quoted field, if the row layout lacks
    // the id or holds a different view type there.
    target.tvLeft = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_left, "field 'tvLeft'", android.widget.TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_name, "field 'tvName'", android.widget.TextView.class);
    target.tvCenter = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_center, "field 'tvCenter'", android.widget.TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_right, "field 'tvRight'", android.widget.TextView.class);
    // This is the last required view, so a layout missing only text still fails after the other
    // four fields are set.
    target.textView = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.text, "field 'textView'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsAnalysisStaffAdapter.ClientViewHolder target = this.target;
    // Nulling the target before the fields makes a second unbind throw at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvName = null;
    target.tvCenter = null;
    target.tvRight = null;
    target.textView = null;
  }
}
