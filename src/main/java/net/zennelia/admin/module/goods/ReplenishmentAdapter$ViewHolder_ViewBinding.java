/*
 * Wires one row of ReplenishmentAdapter: the radio button, the image with id img_premium, the name
 * and description texts and the ABCDTextView with id vip are found in the row view and kept in the
 * holder's fields until unbind().
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;

/**
 * Binds the fields of ReplenishmentAdapter.ViewHolder to the views of its layout.
 */
public class ReplenishmentAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ReplenishmentAdapter.ViewHolder target;

  @UiThread
  public ReplenishmentAdapter$ViewHolder_ViewBinding(ReplenishmentAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup checks the view's class as well, so a view of another type under the same id
    // makes binding fail instead of filling the field wrongly.
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioButton.class);
    target.premium = Utils.findRequiredViewAsType(source, R.id.img_premium, "field 'premium'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'desc'", TextView.class);
    target.vip = Utils.findRequiredViewAsType(source, R.id.vip, "field 'vip'", ABCDTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplenishmentAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The holder is released before its fields are nulled, so calling unbind() twice throws.
    this.target = null;

    target.radio = null;
    target.premium = null;
    target.name = null;
    target.desc = null;
    target.vip = null;
  }
}
