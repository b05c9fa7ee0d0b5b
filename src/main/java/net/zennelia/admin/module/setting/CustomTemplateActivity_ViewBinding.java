/*
 * Finds the toolbar, the free-space TextView and the drag-sort list in a CustomTemplateActivity's
 * view tree and assigns them to its fields. unbind clears them. The toolbar id comes from the
 * imported R class, while the other two come from net.zennelia.admin.R.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.draglistview.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomTemplateActivity_ViewBinding implements Unbinder {
  private CustomTemplateActivity target;

  @UiThread
  public CustomTemplateActivity_ViewBinding(CustomTemplateActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomTemplateActivity_ViewBinding(CustomTemplateActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or of the wrong type, naming the field in the message.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.number = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.number, "field 'number'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", DragSortListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomTemplateActivity target = this.target;
    // unbind works once; calling it again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.number = null;
    target.list = null;
  }
}
