/*
 * Wires ManagerShopActivity's list, selection count, select-all check box and toolbar to their
 * views, found from the activity's window or a given root. unbind sets all four fields back to
 * null and throws if it is called a second time.
 */
package net.zennelia.admin.module.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ManagerShopActivity (what ButterKnife's processor generates for its annotations).
 */
public class ManagerShopActivity_ViewBinding implements Unbinder {
  private ManagerShopActivity target;

  @UiThread
  public ManagerShopActivity_ViewBinding(ManagerShopActivity target) {
    // Searches from the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ManagerShopActivity_ViewBinding(final ManagerShopActivity target, View source) {
    this.target = target;

    // Field and id names differ here (recyclerView and recyclerview, checkBox and select_all), so
    // renaming one side alone breaks the binding.
    target.recyclerView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.recyclerview, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_select_num, "field 'tvSelectNum'", android.widget.TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.select_all, "field 'checkBox'", android.widget.CheckBox.class);
    target.toolbar = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.toolbar, "field 'toolbar'", net.zennelia.admin.widget.toolbar.DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ManagerShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.tvSelectNum = null;
    target.checkBox = null;
    target.toolbar = null;
  }
}
