/*
 * Fills a GeneralAdapter row holder with its drag handle, name text and delete handle, each looked
 * up by id in the row view, and clears the three fields on unbind. The constructor runs once per
 * holder, and unbind may follow once after it.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of CommonManageActivity.GeneralAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class CommonManageActivity$GeneralAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommonManageActivity.GeneralAdapter.ViewHolder target;

  @UiThread
  public CommonManageActivity$GeneralAdapter$ViewHolder_ViewBinding(final CommonManageActivity.GeneralAdapter.ViewHolder target, View source) {
    this.target = target;

    target.dragHandle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.drag_handle, "field 'dragHandle'", android.widget.ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_name, "field 'etName'", android.widget.TextView.class);
    // The delete handle must be an IconTextView here. A plain view under that id makes the lookup
    // throw.
    target.deleteHandle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.delete_handle, "field 'deleteHandle'", com.wansir.lib.ui.widget.IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonManageActivity.GeneralAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Target is nulled before these fields are cleared, so a later unbind throws rather than
    // clearing again.
    target.dragHandle = null;
    target.etName = null;
    target.deleteHandle = null;
  }
}
