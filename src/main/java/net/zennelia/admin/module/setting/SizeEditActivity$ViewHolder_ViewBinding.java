/*
 * Gives a size row holder its drag handle, name field and delete handle from the row view, and
 * clears them on unbind. Binding twice to one holder overwrites the fields, but unbinding twice
 * throws.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of SizeEditActivity.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class SizeEditActivity$ViewHolder_ViewBinding implements Unbinder {
  private SizeEditActivity.ViewHolder target;

  @UiThread
  public SizeEditActivity$ViewHolder_ViewBinding(final SizeEditActivity.ViewHolder target, View source) {
    this.target = target;

    target.dragHandle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.drag_handle, "field 'dragHandle'", android.widget.ImageView.class);
    // The name field must be a TextWatcherEditText. The lookup throws on any other view class
    // under et_name.
    target.etName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_name, "field 'etName'", net.zennelia.admin.widget.TextWatcherEditText.class);
    target.deleteHandle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.delete_handle, "field 'deleteHandle'", com.wansir.lib.ui.widget.IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeEditActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragHandle = null;
    target.etName = null;
    target.deleteHandle = null;
  }
}
