/*
 * Looks up the seller text, the selection mark and the root layout of one staff row and hands them
 * to the holder's fields. unbind reverses this once, and a second call throws.
 */
package net.zennelia.admin.module.customer.checkout.flow;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * Binds the fields of FlowStaffBelongAdapter.ViewHolder to the views of its layout.
 */
public class FlowStaffBelongAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FlowStaffBelongAdapter.ViewHolder target;

  @UiThread
  public FlowStaffBelongAdapter$ViewHolder_ViewBinding(FlowStaffBelongAdapter.ViewHolder target, View source) {
    this.target = target;

    target.seller = Utils.findRequiredViewAsType(source, R.id.tv_seller, "field 'seller'", TextView.class);
    target.selectImageView = Utils.findRequiredViewAsType(source, R.id.img_select, "field 'selectImageView'", ImageView.class);
    // containerLayout comes from the view with id root, which must be a LinearLayout; any other
    // class makes the lookup throw.
    target.containerLayout = Utils.findRequiredViewAsType(source, R.id.root, "field 'containerLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowStaffBelongAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind meets null and throws.
    this.target = null;

    target.seller = null;
    target.selectImageView = null;
    target.containerLayout = null;
  }
}
