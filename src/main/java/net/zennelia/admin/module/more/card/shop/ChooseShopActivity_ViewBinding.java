/*
 * Finds the shop list RecyclerView in the activity's layout and stores it in the activity's field,
 * and unbind clears it once. A second unbind throws because target has already been nulled.
 */
package net.zennelia.admin.module.more.card.shop;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class ChooseShopActivity_ViewBinding implements Unbinder {
  private ChooseShopActivity target;

  @UiThread
  public ChooseShopActivity_ViewBinding(ChooseShopActivity target) {
    // The decor view contains the layout only after setContentView, so findRequiredViewAsType
    // below throws if this runs earlier.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseShopActivity_ViewBinding(ChooseShopActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview_shops, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ChooseShopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
