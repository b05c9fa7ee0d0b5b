/*
 * Fills a flow tag row holder's icon and tag field from the row view, and clears both on unbind. A
 * row missing either id fails at construction, not later.
 */
package net.zennelia.admin.module.setting.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FlowTagAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class FlowTagAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FlowTagAdapter.ViewHolder target;

  @UiThread
  public FlowTagAdapter$ViewHolder_ViewBinding(final FlowTagAdapter.ViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.icon, "field 'icon'", android.widget.ImageView.class);
    // The tag view must be an EditText. A plain TextView under tv_tag fails the cast check.
    target.tvTag = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_tag, "field 'tvTag'", android.widget.EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowTagAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.tvTag = null;
  }
}
