/*
 * Looks up seven required views of a CategoryManagementActivity under a root view and writes them
 * into the activity's fields. unbind later sets those fields back to null. The one-argument
 * constructor uses the window's decor view as the root and hands off to the two-argument one, so
 * binding only works once the activity's content view exists.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.draglistview.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CategoryManagementActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks this binding as
   * cleared.
   */
  private CategoryManagementActivity target;

  @UiThread
  public CategoryManagementActivity_ViewBinding(CategoryManagementActivity target) {
    // Every view set as the window's content sits under the decor view, so each id can be found
    // from there.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CategoryManagementActivity_ViewBinding(CategoryManagementActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The toolbar
    // id comes from gm.android.admin.R; the others come from net.zennelia.admin.R.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tabs = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tabs, "field 'tabs'", CustomTabView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_name, "field 'etName'", EditText.class);
    target.nameLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.name_layout, "field 'nameLayout'", LinearLayout.class);
    target.tabsLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tabs_layout, "field 'tabsLayout'", LinearLayout.class);
    target.lvDrag = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.lv_drag, "field 'lvDrag'", DragSortListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryManagementActivity target = this.target;
    // A second unbind call finds target already null and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the activity no longer holds the views of the old hierarchy after
    // unbinding.
    target.mDKToolbar = null;
    target.tabs = null;
    target.swipeLayout = null;
    target.etName = null;
    target.nameLayout = null;
    target.tabsLayout = null;
    target.lvDrag = null;
  }
}
