/*
 * Binds the toolbar and ListView of the order tag screen to views under a root, and clears them on
 * unbind. The toolbar id comes from gm.android.admin.R and the list id from net.zennelia.admin.R,
 * so both must resolve in the same hierarchy. Constructing a binding before the layout is set
 * makes the required lookups throw.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class OrderTagSettingActivity_ViewBinding implements Unbinder {
  private OrderTagSettingActivity target;

  @UiThread
  public OrderTagSettingActivity_ViewBinding(OrderTagSettingActivity target) {
    // With only the activity given, the window's decor view is the search root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderTagSettingActivity_ViewBinding(OrderTagSettingActivity target, View source) {
    this.target = target;

    // Any missing or mistyped view makes this throw, with the field name in the message.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderTagSettingActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
