/*
 * Looks up the four views of one category row inside the row view: its root layout, name text,
 * drag handle and delete handle. It puts them into the holder's fields, and unbind nulls them
 * again. Bind after the row is inflated, and unbind at most once.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of CategoryManagementActivity.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class CategoryManagementActivity$ViewHolder_ViewBinding implements Unbinder {
  private CategoryManagementActivity.ViewHolder target;

  @UiThread
  public CategoryManagementActivity$ViewHolder_ViewBinding(final CategoryManagementActivity.ViewHolder target, View source) {
    this.target = target;

    // Each lookup casts to the named class. A missing id, or a view of another class, throws with
    // the field named in the message.
    target.rootLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.root_layout, "field 'rootLayout'", android.widget.LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_name, "field 'etName'", android.widget.TextView.class);
    target.dragHandle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.drag_handle, "field 'dragHandle'", android.widget.ImageView.class);
    target.deleteHandle = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.delete_handle, "field 'deleteHandle'", android.view.View.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CategoryManagementActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row's views be freed while the holder object itself lives on.
    target.rootLayout = null;
    target.etName = null;
    target.dragHandle = null;
    target.deleteHandle = null;
  }
}
