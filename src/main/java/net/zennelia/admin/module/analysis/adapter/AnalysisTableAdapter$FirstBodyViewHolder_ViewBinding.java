/*
 * Fills both TextView fields of a first body cell from the row view: the platform text1 view and
 * the app's tv_first_body_left view. unbind nulls both and may run only once.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of AnalysisTableAdapter.FirstBodyViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class AnalysisTableAdapter$FirstBodyViewHolder_ViewBinding implements Unbinder {
  private AnalysisTableAdapter.FirstBodyViewHolder target;

  @UiThread
  public AnalysisTableAdapter$FirstBodyViewHolder_ViewBinding(final AnalysisTableAdapter.FirstBodyViewHolder target, View source) {
    this.target = target;

    target.mTv = Utils.findRequiredViewAsType(source, android.R.id.text1, "field 'mTv'", android.widget.TextView.class);
    // Both lookups must succeed. A missing tv_first_body_left id fails the whole binding with an
    // IllegalStateException, even though mTv was already set.
    target.mTvFirstBodyLeft = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_first_body_left, "field 'mTvFirstBodyLeft'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AnalysisTableAdapter.FirstBodyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTv = null;
    target.mTvFirstBodyLeft = null;
  }
}
