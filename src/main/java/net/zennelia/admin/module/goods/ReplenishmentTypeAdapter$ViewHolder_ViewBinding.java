/*
 * Binds a ReplenishmentTypeAdapter row's left text and its AppCompatCheckBox into the holder, and
 * clears both references in unbind().
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.zennelia.admin.R;

/**
 * Binds the fields of ReplenishmentTypeAdapter.ViewHolder to the views of its layout.
 */
public class ReplenishmentTypeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplenishmentTypeAdapter.ViewHolder target;

  @UiThread
  public ReplenishmentTypeAdapter$ViewHolder_ViewBinding(ReplenishmentTypeAdapter.ViewHolder target, View source) {
    this.target = target;

    // The quoted strings only name the field in the IllegalStateException thrown when source has
    // no view with that id, or has one of another type.
    target.mTvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'mTvLeftText'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkBox, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentTypeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes every later unbind() call throw.
    this.target = null;

    target.mTvLeftText = null;
    target.checkBox = null;
  }
}
