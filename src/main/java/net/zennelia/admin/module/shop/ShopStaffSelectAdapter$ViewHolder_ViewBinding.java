/*
 * Finds a staff-picker row's text and image views by id, writes them into the holder, and sets
 * them back to null when unbind is called.
 */
package net.zennelia.admin.module.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/** Binds the row views of ShopStaffSelectAdapter.ViewHolder by id (what ButterKnife's processor generated). */
public class ShopStaffSelectAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ShopStaffSelectAdapter.ViewHolder target;

  @UiThread
  public ShopStaffSelectAdapter$ViewHolder_ViewBinding(ShopStaffSelectAdapter.ViewHolder target, View source) {
    this.target = target;

    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    // R.id.img must be an ImageView in the row layout; a missing or wrongly typed view stops the
    // binding in the constructor.
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopStaffSelectAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind sees null and throws instead of
    // touching a released holder.
    this.target = null;

    target.text = null;
    target.img = null;
  }
}
