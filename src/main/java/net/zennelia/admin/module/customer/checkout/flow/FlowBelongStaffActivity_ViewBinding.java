/*
 * Binds the activity's list view, found by its layout id, to its listView field, and clears that
 * field again on unbind. The one-argument constructor searches the window's decor view. Each
 * binding can be unbound only once; a second unbind call throws IllegalStateException.
 */
package net.zennelia.admin.module.customer.checkout.flow;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class FlowBelongStaffActivity_ViewBinding implements Unbinder {
  private FlowBelongStaffActivity target;

  @UiThread
  public FlowBelongStaffActivity_ViewBinding(FlowBelongStaffActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowBelongStaffActivity_ViewBinding(FlowBelongStaffActivity target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.lv, "field 'listView'", ListView.class);
  }

  @Override
  public void unbind() {
    FlowBelongStaffActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
