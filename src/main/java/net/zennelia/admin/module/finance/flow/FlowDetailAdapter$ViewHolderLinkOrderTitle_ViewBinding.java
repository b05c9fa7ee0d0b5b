/*
 * Looks up a spacer and two texts under the given root and stores them in the holder's fields.
 * Unbind sets them back to null. A missing id, or a view of another class, makes the constructor
 * throw IllegalStateException naming the field.
 */
package net.zennelia.admin.module.finance.flow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FlowDetailAdapter.ViewHolderLinkOrderTitle (what ButterKnife's processor generates for its annotations).
 */
public class FlowDetailAdapter$ViewHolderLinkOrderTitle_ViewBinding implements Unbinder {
  private FlowDetailAdapter.ViewHolderLinkOrderTitle target;

  @UiThread
  public FlowDetailAdapter$ViewHolderLinkOrderTitle_ViewBinding(final FlowDetailAdapter.ViewHolderLinkOrderTitle target, View source) {
    this.target = target;

    target.space = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.space, "field 'space'", androidx.legacy.widget.Space.class);
    // The field and id names are spelled as in the layout and the holder. Renaming either one
    // means renaming both sides.
    target.mTvDestoryedOrder = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_destoryed_order, "field 'mTvDestoryedOrder'", android.widget.TextView.class);
    target.mTvNotDestoryedOrder = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_not_destoryed_order, "field 'mTvNotDestoryedOrder'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowDetailAdapter.ViewHolderLinkOrderTitle target = this.target;
    // target goes null before the holder's fields are cleared. A repeated unbind then stops at the
    // check above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.space = null;
    target.mTvDestoryedOrder = null;
    target.mTvNotDestoryedOrder = null;
  }
}
