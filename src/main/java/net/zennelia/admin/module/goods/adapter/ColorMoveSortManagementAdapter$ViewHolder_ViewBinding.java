/*
 * Binds one row of ColorMoveSortManagementAdapter: the drag handle image and the name text, found
 * by id in the row view, go into the holder, and unbind() sets both back to null.
 */
package net.zennelia.admin.module.goods.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.zennelia.admin.R;

/**
 * Binds the fields of ColorMoveSortManagementAdapter.ViewHolder to the views of its layout.
 */
public class ColorMoveSortManagementAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorMoveSortManagementAdapter.ViewHolder target;

  @UiThread
  public ColorMoveSortManagementAdapter$ViewHolder_ViewBinding(ColorMoveSortManagementAdapter.ViewHolder target, View source) {
    this.target = target;

    target.dragHandle = Utils.findRequiredViewAsType(source, R.id.drag_handle, "field 'dragHandle'", ImageView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ColorMoveSortManagementAdapter.ViewHolder target = this.target;
    // unbind() works once: target is read and cleared first, so a repeated call throws
    // IllegalStateException instead of touching the holder twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dragHandle = null;
    target.etName = null;
  }
}
