/*
 * Binds StaffManageActivity's toolbar, tab strip and recycler list from a source view into the
 * fields the activity marks with @BindView. unbind nulls them and rejects a second call.
 */
package net.zennelia.admin.module.more;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.CustomTabView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class StaffManageActivity_ViewBinding implements Unbinder {
  private StaffManageActivity target;

  @UiThread
  public StaffManageActivity_ViewBinding(StaffManageActivity target) {
    // Defaults the search root to the window's decor view, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffManageActivity_ViewBinding(StaffManageActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    // The tabs and list ids come from the app's own R, while the toolbar id uses the imported R,
    // matching the activity's annotations.
    target.tabs = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tabs, "field 'tabs'", CustomTabView.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StaffManageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.tabs = null;
    target.list = null;
  }
}
