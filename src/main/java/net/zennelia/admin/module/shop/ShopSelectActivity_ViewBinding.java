/*
 * Wires ShopSelectActivity's two Butter Knife fields to their views. The one-argument constructor
 * searches the window's decor view and the two-argument one a given view; each lookup fails if the
 * id is missing or of another type. unbind clears both fields and throws if called twice.
 */
package net.zennelia.admin.module.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ShopSelectActivity_ViewBinding implements Unbinder {
  private ShopSelectActivity target;

  @UiThread
  public ShopSelectActivity_ViewBinding(ShopSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSelectActivity_ViewBinding(ShopSelectActivity target, View source) {
    this.target = target;

    target.activityShopSelect = Utils.findRequiredViewAsType(source, R.id.activity_shop_select, "field 'activityShopSelect'", LinearLayout.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind hit the check above.
    this.target = null;

    target.activityShopSelect = null;
    target.list = null;
  }
}
