/*
 * Binds the twelve view fields of the add-address activity to views found under a root view, and
 * clears them again on unbind. The one-argument constructor uses the activity window's decor view
 * as the root and hands it to the two-argument constructor, which does every lookup. unbind nulls
 * each bound field and works only once, because it also clears the stored target.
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

import net.zennelia.admin.widget.StateImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerAddAddressActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null on unbind, and that null is what makes a
   * second unbind fail.
   */
  private CustomerAddAddressActivity target;

  @UiThread
  public CustomerAddAddressActivity_ViewBinding(CustomerAddAddressActivity target) {
    // The lookups search the decor view, so the activity's layout must already be in its window
    // when this runs, or the required-view lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerAddAddressActivity_ViewBinding(CustomerAddAddressActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R and the rest from net.zennelia.admin.R. Every id
    // must be present with a compatible type, or findRequiredViewAsType throws.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.choose = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.choose, "field 'choose'", StateImageView.class);
    target.etReceiver = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_receiver, "field 'etReceiver'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_address, "field 'etAddress'", EditText.class);
    target.etZip = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_zip, "field 'etZip'", EditText.class);
    target.etCity = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_city, "field 'etCity'", EditText.class);
    // Unlike the other et fields, this one is typed as a plain TextView, so the view under
    // et_country only has to be some TextView.
    target.etCountry = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_country, "field 'etCountry'", TextView.class);
    target.llForeign = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.ll_foreign, "field 'llForeign'", LinearLayout.class);
    target.syncInvoiceLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.layout_sync_invoice, "field 'syncInvoiceLayout'", RelativeLayout.class);
    target.switchDefault = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switch_default, "field 'switchDefault'", SwitchCompat.class);
    target.syncInvoiceSwitch = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.switch_sync_invoice, "field 'syncInvoiceSwitch'", SwitchCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAddAddressActivity target = this.target;
    // A repeated unbind throws instead of silently returning, so a double teardown is reported
    // rather than hidden.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so after this call the
    // binding holds no link to the activity.
    this.target = null;

    // Nulling each field stops the activity from keeping the old view tree reachable through these
    // references after unbind.
    target.mDKToolbar = null;
    target.choose = null;
    target.etReceiver = null;
    target.etPhone = null;
    target.etAddress = null;
    target.etZip = null;
    target.etCity = null;
    target.etCountry = null;
    target.llForeign = null;
    target.syncInvoiceLayout = null;
    target.switchDefault = null;
    target.syncInvoiceSwitch = null;
  }
}
