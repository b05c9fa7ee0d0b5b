/*
 * Sets the TextView fields tv1 to tv4 of an InfoAdapter.ViewHolder from the row view and resets
 * them to null on unbind; the first unbind clears target, so any later call throws.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of InfoAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class InfoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private InfoAdapter.ViewHolder target;

  @UiThread
  public InfoAdapter$ViewHolder_ViewBinding(final InfoAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted text only appears in the error message when the lookup fails, and it names the
    // field, not the id, so it stays accurate only while it matches the field name.
    target.tv1 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv1, "field 'tv1'", android.widget.TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv2, "field 'tv2'", android.widget.TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv3, "field 'tv3'", android.widget.TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv4, "field 'tv4'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InfoAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
  }
}
