/*
 * Looks up a spacer, two texts and a linear layout under the given root and stores them in the
 * holder's fields. Unbind sets them back to null. Any id that is missing, or whose view has the
 * wrong class, makes the constructor throw IllegalStateException with the quoted field name.
 */
package net.zennelia.admin.module.finance.flow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FlowDetailAdapter.ViewHolderFromOrder (what ButterKnife's processor generates for its annotations).
 */
public class FlowDetailAdapter$ViewHolderFromOrder_ViewBinding implements Unbinder {
  private FlowDetailAdapter.ViewHolderFromOrder target;

  @UiThread
  public FlowDetailAdapter$ViewHolderFromOrder_ViewBinding(final FlowDetailAdapter.ViewHolderFromOrder target, View source) {
    this.target = target;

    // The view under this id must be an androidx.legacy Space or a subclass of it, otherwise the
    // cast check in the lookup fails.
    target.space = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.space, "field 'space'", androidx.legacy.widget.Space.class);
    target.tvLeft = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_left, "field 'tvLeft'", android.widget.TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_right, "field 'tvRight'", android.widget.TextView.class);
    target.mLLFromOrder = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.ll_from_order, "field 'mLLFromOrder'", android.widget.LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowDetailAdapter.ViewHolderFromOrder target = this.target;
    // A second unbind on the same binding throws, so each binding must be cleared exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.tvLeft = null;
    target.tvRight = null;
    target.mLLFromOrder = null;
  }
}
