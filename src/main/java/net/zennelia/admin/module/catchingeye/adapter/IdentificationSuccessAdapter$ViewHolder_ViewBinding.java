/*
 * Looks up two TextViews in the row view: R.id.attribute_name goes into attributeName and
 * R.id.attribute into attribute. It fails if either view is missing or has another type. unbind()
 * nulls both fields and the holder reference, so the holder must be bound anew before these fields
 * are used again.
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
 * Binds the fields of IdentificationSuccessAdapter.ViewHolder to the views of its layout.
 */
public class IdentificationSuccessAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IdentificationSuccessAdapter.ViewHolder target;

  @UiThread
  public IdentificationSuccessAdapter$ViewHolder_ViewBinding(IdentificationSuccessAdapter.ViewHolder target, View source) {
    this.target = target;

    target.attributeName = Utils.findRequiredViewAsType(source, R.id.attribute_name, "field 'attributeName'", TextView.class);
    target.attribute = Utils.findRequiredViewAsType(source, R.id.attribute, "field 'attribute'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdentificationSuccessAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is nulled before the fields are cleared, a repeated unbind() throws rather
    // than clearing a second time.
    this.target = null;

    target.attributeName = null;
    target.attribute = null;
  }
}
