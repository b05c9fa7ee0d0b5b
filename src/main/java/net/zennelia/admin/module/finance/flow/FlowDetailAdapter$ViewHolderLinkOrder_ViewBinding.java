/*
 * Looks up the left and right texts of a row under the given root and stores them in the holder's
 * fields. Unbind sets them back to null. A missing id or wrong view class throws
 * IllegalStateException naming the field.
 */
package net.zennelia.admin.module.finance.flow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FlowDetailAdapter.ViewHolderLinkOrder (what ButterKnife's processor generates for its annotations).
 */
public class FlowDetailAdapter$ViewHolderLinkOrder_ViewBinding implements Unbinder {
  private FlowDetailAdapter.ViewHolderLinkOrder target;

  @UiThread
  public FlowDetailAdapter$ViewHolderLinkOrder_ViewBinding(final FlowDetailAdapter.ViewHolderLinkOrder target, View source) {
    this.target = target;

    // These two ids are also bound by the FromOrder row's binding, so both row layouts must define
    // them.
    target.tvLeft = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_left, "field 'tvLeft'", android.widget.TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_right, "field 'tvRight'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowDetailAdapter.ViewHolderLinkOrder target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeft = null;
    target.tvRight = null;
  }
}
