/*
 * Puts the header cell's platform text1 TextView into mTv and clears it on unbind. A second unbind
 * throws.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of AnalysisTableAdapter.HeadViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class AnalysisTableAdapter$HeadViewHolder_ViewBinding implements Unbinder {
  private AnalysisTableAdapter.HeadViewHolder target;

  @UiThread
  public AnalysisTableAdapter$HeadViewHolder_ViewBinding(final AnalysisTableAdapter.HeadViewHolder target, View source) {
    this.target = target;

    // The header row layout must use the platform text1 id; a missing or wrongly typed view fails
    // here.
    target.mTv = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mTv'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisTableAdapter.HeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
  }
}
