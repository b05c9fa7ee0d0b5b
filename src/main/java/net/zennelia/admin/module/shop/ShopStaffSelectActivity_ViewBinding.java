/*
 * Binds ShopStaffSelectActivity's recyclerview field to the R.id.recyclerview view, found in the
 * window's decor view or in a given view. The lookup fails if the view is missing or not a
 * RecyclerView. unbind nulls the field and throws on a second call.
 */
package net.zennelia.admin.module.shop;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class ShopStaffSelectActivity_ViewBinding implements Unbinder {
  private ShopStaffSelectActivity target;

  @UiThread
  public ShopStaffSelectActivity_ViewBinding(ShopStaffSelectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopStaffSelectActivity_ViewBinding(ShopStaffSelectActivity target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ShopStaffSelectActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the field means a repeated unbind is rejected.
    this.target = null;

    target.recyclerview = null;
  }
}
