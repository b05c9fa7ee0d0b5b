/*
 * Sets the time, number, price and status text views of an EyeBillAdapter.ViewHolder from its row
 * and nulls them on unbind, which works once.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.zennelia.admin.R;

/**
 * Binds the fields of EyeBillAdapter.ViewHolder to the views of its layout.
 */
public class EyeBillAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EyeBillAdapter.ViewHolder target;

  @UiThread
  public EyeBillAdapter$ViewHolder_ViewBinding(EyeBillAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each of the four lookups requires a TextView under its id and otherwise throws an
    // IllegalStateException naming the field, so a row layout missing any one of them cannot be
    // bound.
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.number = Utils.findRequiredViewAsType(source, R.id.number, "field 'number'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeBillAdapter.ViewHolder target = this.target;
    // target is null only after an earlier unbind, so reaching this throw means the binding was
    // released twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.number = null;
    target.price = null;
    target.status = null;
  }
}
