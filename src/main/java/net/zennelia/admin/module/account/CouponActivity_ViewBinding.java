/*
 * Assigns CouponActivity's toolbar, switch, coupon field, coupon layout and validate button from a
 * view tree, and nulls them on unbind. Lookups are required and type-checked, so the layout must
 * contain each id with a matching view class. The binder keeps a reference to the activity until
 * unbind, which throws if run twice. The class is not final and unbind is marked CallSuper, so a
 * subclass that overrides unbind must call this one.
 */
package net.zennelia.admin.module.account;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Searches from the window's decor view, the root of everything the activity has inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R, the others from net.zennelia.admin.R.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.switcher = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switcher, "field 'switcher'", Switch.class);
    target.etCoupon = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_coupon, "field 'etCoupon'", EditText.class);
    target.layoutCoupon = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_coupon, "field 'layoutCoupon'", LinearLayout.class);
    target.btnValidate = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.btnValidate, "field 'btnValidate'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target here releases the activity and makes a second unbind hit the already-cleared
    // check.
    this.target = null;

    target.mDKToolbar = null;
    target.switcher = null;
    target.etCoupon = null;
    target.layoutCoupon = null;
    target.btnValidate = null;
  }
}
