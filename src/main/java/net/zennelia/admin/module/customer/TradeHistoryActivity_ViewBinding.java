/*
 * Binds TradeHistoryActivity's toolbar, list, refresh container and multi-select edit views on top
 * of the fields bound by DrawerBaseActivity_ViewBinding. The parent constructor runs first and
 * then this class fills its own fields. unbind clears its own fields before delegating to the
 * parent, so the two layers are released in reverse order of binding.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.module.drawer.DrawerBaseActivity_ViewBinding;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class TradeHistoryActivity_ViewBinding extends DrawerBaseActivity_ViewBinding {
  private TradeHistoryActivity target;

  @UiThread
  public TradeHistoryActivity_ViewBinding(TradeHistoryActivity target) {
    // Without an explicit source, lookups search the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeHistoryActivity_ViewBinding(TradeHistoryActivity target, View source) {
    // The parent binds its fields first, so a failed lookup there stops the bind before any
    // subclass field is set.
    super(target, source);

    // A separate typed reference is kept because unbind here must null fields that only
    // TradeHistoryActivity declares.
    this.target = target;

    // Ids come from two R classes: dk_toolbar and btn_cancel from gm.android.admin.R, the rest
    // from net.zennelia.admin.R.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
    target.multiEditLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.multi_edit_layout, "field 'multiEditLayout'", LinearLayout.class);
    target.deleteButton = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btn_del, "field 'deleteButton'", Button.class);
    target.cancelButton = Utils.findRequiredViewAsType(source, R.id.btn_cancel, "field 'cancelButton'", Button.class);
    target.bottomEditLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_select_bottom, "field 'bottomEditLayout'", FrameLayout.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  public void unbind() {
    TradeHistoryActivity target = this.target;
    // A second unbind throws because the first one nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.recyclerView = null;
    target.refreshContainer = null;
    target.multiEditLayout = null;
    target.deleteButton = null;
    target.cancelButton = null;
    target.bottomEditLayout = null;
    target.tvSelectNum = null;
    target.checkBox = null;

    // Called last so the parent clears its own fields after these, with its own already-cleared
    // check.
    super.unbind();
  }
}
