/*
 * Looks up the activity's toolbar, tile list, container and hint image by id, and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so it only finds the
 * views after the content view is set. unbind may succeed once.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodsManageActivity_ViewBinding implements Unbinder {
  private GoodsManageActivity target;

  @UiThread
  public GoodsManageActivity_ViewBinding(GoodsManageActivity target) {
    // Searching the decor view covers the whole window, including the content set from
    // getLayoutId.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsManageActivity_ViewBinding(GoodsManageActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R. The other three come from net.zennelia.admin.R,
    // matching the ids on the activity's fields.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.rvPlugin = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.rv_plugin, "field 'rvPlugin'", RecyclerView.class);
    target.activitySet = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.activity_set, "field 'activitySet'", LinearLayout.class);
    target.mFivMoveHouseHint = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.fiv_move_house_hint, "field 'mFivMoveHouseHint'", FrescoImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsManageActivity target = this.target;
    // A second unbind throws, because the first set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.rvPlugin = null;
    target.activitySet = null;
    target.mFivMoveHouseHint = null;
  }
}
