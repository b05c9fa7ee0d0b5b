/*
 * Binds a row holder's company name, phone number and address text views plus a delete icon from
 * its row view, and nulls all four on unbind. The binding can be unbound only once.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.wansir.lib.ui.widget.IconTextView;
import net.zennelia.admin.R;

/**
 * Binds the fields of CustomerAddressAdapter.ViewHolder to the views of its layout.
 */
public class CustomerAddressAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CustomerAddressAdapter.ViewHolder target;

  @UiThread
  public CustomerAddressAdapter$ViewHolder_ViewBinding(CustomerAddressAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each text lookup throws IllegalStateException naming the field when its id is absent or not
    // a TextView.
    target.companyName = Utils.findRequiredViewAsType(source, R.id.company_name, "field 'companyName'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", TextView.class);
    target.addressDetail = Utils.findRequiredViewAsType(source, R.id.address_detail, "field 'addressDetail'", TextView.class);
    // btnDelete is typed as IconTextView, so the layout must use that widget at btn_delete or
    // binding throws IllegalStateException.
    target.btnDelete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btnDelete'", IconTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerAddressAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Set to null before the fields are cleared, so a second unbind fails at the check above.
    this.target = null;

    target.companyName = null;
    target.phoneNumber = null;
    target.addressDetail = null;
    target.btnDelete = null;
  }
}
