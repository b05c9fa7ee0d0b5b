/*
 * Wires the five view fields of CustomerInfoSectionAdapter.ViewHolder to the views of a row
 * layout, then clears them on unbind so the holder no longer holds those views. The constructor
 * must run before the holder's fields are read, and each binding can be unbound only once.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class CustomerInfoSectionAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerInfoSectionAdapter.ViewHolder target;

  @UiThread
  public CustomerInfoSectionAdapter$ViewHolder_ViewBinding(CustomerInfoSectionAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: if the id is absent from source or its view has another class,
    // construction throws here instead of failing on later use.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.icon_image, "field 'imageView'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.arrow = Utils.findRequiredView(source, R.id.arrow, "field 'arrow'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerInfoSectionAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields, so a repeated unbind call is caught by the check
    // above.
    this.target = null;

    target.icon = null;
    target.imageView = null;
    target.title = null;
    target.value = null;
    target.arrow = null;
  }
}
