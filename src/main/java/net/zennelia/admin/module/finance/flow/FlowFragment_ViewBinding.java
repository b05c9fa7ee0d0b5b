/*
 * Looks up six views in the fragment's layout under the given root view: the list, its empty text,
 * the refresh container and the bottom selection bar with its check box and count. Unbind sets
 * them back to null. Any missing id, or a view of another class, throws IllegalStateException
 * naming the field. The fragment should only use these fields between the constructor and unbind.
 */
package net.zennelia.admin.module.finance.flow;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FlowFragment (what ButterKnife's processor generates for its annotations).
 */
public class FlowFragment_ViewBinding implements Unbinder {
  private FlowFragment target;

  @UiThread
  public FlowFragment_ViewBinding(final FlowFragment target, View source) {
    this.target = target;

    // The list field is bound from the id "list", not from an id named after the field.
    target.recyclerView = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.list, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.empty, "field 'empty'", android.widget.TextView.class);
    // The refresh layout must be the app's own RefreshContainer class or a subclass, or the lookup
    // throws.
    target.refreshLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.refresh_layout, "field 'refreshLayout'", net.zennelia.admin.widget.refreshLayout.RefreshContainer.class);
    target.bottomEditLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.layout_select_bottom, "field 'bottomEditLayout'", android.widget.FrameLayout.class);
    target.checkBox = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.checkBox, "field 'checkBox'", android.widget.CheckBox.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.tv_select_num, "field 'tvSelectNum'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowFragment target = this.target;
    // A repeated unbind throws, so the fragment must unbind once per binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.empty = null;
    target.refreshLayout = null;
    target.bottomEditLayout = null;
    target.checkBox = null;
    target.tvSelectNum = null;
  }
}
