/*
 * Connects an OrderFragment to its layout by looking up six views by id and storing them in the
 * fragment's fields. unbind clears those fields again and may run only once per binding.
 */
package net.zennelia.admin.module.finance.order;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public class OrderFragment_ViewBinding implements Unbinder {
  private OrderFragment target;

  @UiThread
  public OrderFragment_ViewBinding(OrderFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view has another type,
    // so a layout change fails here at bind time rather than later.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'mRefreshContainer'", RefreshContainer.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", TextView.class);
    target.bottomEditLayout = Utils.findRequiredViewAsType(source, R.id.layout_select_bottom, "field 'bottomEditLayout'", FrameLayout.class);
    target.tvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tvSelectNum'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderFragment target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The view fields are nulled so the fragment keeps no references to the views after unbind.
    target.recyclerView = null;
    target.mRefreshContainer = null;
    target.empty = null;
    target.bottomEditLayout = null;
    target.tvSelectNum = null;
    target.checkBox = null;
  }
}
