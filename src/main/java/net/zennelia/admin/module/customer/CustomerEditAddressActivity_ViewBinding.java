/*
 * Binds the views of CustomerEditAddressActivity to its fields and releases them again. Each
 * lookup in the constructor is required, so a layout without one of these ids, or with a view of
 * another type, fails with an exception as soon as the binding is made. unbind clears the same
 * fields and can run only once.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerEditAddressActivity_ViewBinding implements Unbinder {
  private CustomerEditAddressActivity target;

  /**
   * Activity form: searches the whole window through its decor view, so setContentView must
   * already have run.
   */
  @UiThread
  public CustomerEditAddressActivity_ViewBinding(CustomerEditAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerEditAddressActivity_ViewBinding(CustomerEditAddressActivity target, View source) {
    this.target = target;

    // The string names the field in the exception message when the lookup fails. The found view is
    // assigned straight to the activity's package-private field.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.etReceiver = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_receiver, "field 'etReceiver'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_address, "field 'etAddress'", EditText.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switch_default, "field 'switchDefault'", SwitchCompat.class);
    target.etZip = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_zip, "field 'etZip'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_city, "field 'etCity'", EditText.class);
    target.etCountry = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_country, "field 'etCountry'", TextView.class);
    target.llForeign = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.ll_foreign, "field 'llForeign'", LinearLayout.class);
    target.syncInvoiceLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_sync_invoice, "field 'syncInvoiceLayout'", RelativeLayout.class);
    target.syncInvoiceSwitch = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switch_sync_invoice, "field 'syncInvoiceSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerEditAddressActivity target = this.target;
    // A second unbind finds target already null and throws, which makes a double release visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields are nulled, so the binding holds no reference to the activity
    // afterwards.
    this.target = null;

    target.mDKToolbar = null;
    target.etReceiver = null;
    target.etPhone = null;
    target.etAddress = null;
    target.switchDefault = null;
    target.etZip = null;
    target.etCity = null;
    target.etCountry = null;
    target.llForeign = null;
    target.syncInvoiceLayout = null;
    target.syncInvoiceSwitch = null;
  }
}
