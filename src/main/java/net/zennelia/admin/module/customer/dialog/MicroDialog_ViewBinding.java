/*
 * Binds thirteen TextViews and one Button from a MicroDialog's layout into the dialog's fields,
 * and clears them again. The one-argument constructor searches the dialog window's decor view and
 * hands off to the two-argument one, which does every lookup. Each lookup throws if the id is
 * missing or the view has another type. unbind() may run only once after binding.
 */
package net.zennelia.admin.module.customer.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public final class MicroDialog_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can clear the dialog's fields; it is null once unbind() has run, which is how
   * a second call is detected.
   */
  private MicroDialog target;

  @UiThread
  public MicroDialog_ViewBinding(MicroDialog target) {
    // The decor view covers the whole dialog window, so getWindow() must already return a window
    // when the binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MicroDialog_ViewBinding(MicroDialog target, View source) {
    this.target = target;

    // Each lookup throws if source lacks the id or the view is not a TextView; the quoted text
    // names the field in that error.
    target.tvCountry = Utils.findRequiredViewAsType(source, R.id.tv_country, "field 'tvCountry'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvVats = Utils.findRequiredViewAsType(source, R.id.tv_vats, "field 'tvVats'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvVatStatus = Utils.findRequiredViewAsType(source, R.id.tv_vat_status, "field 'tvVatStatus'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvOffice = Utils.findRequiredViewAsType(source, R.id.tv_office, "field 'tvOffice'", TextView.class);
    target.tvCreditId = Utils.findRequiredViewAsType(source, R.id.tv_credit_id, "field 'tvCreditId'", TextView.class);
    target.tvSafe = Utils.findRequiredViewAsType(source, R.id.tv_safe, "field 'tvSafe'", TextView.class);
    target.tvRegister = Utils.findRequiredViewAsType(source, R.id.tv_register, "field 'tvRegister'", TextView.class);
    target.tvActivity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tvActivity'", TextView.class);
    target.tvUtime = Utils.findRequiredViewAsType(source, R.id.tv_utime, "field 'tvUtime'", TextView.class);
    target.companyNameTextview = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'companyNameTextview'", TextView.class);
    // This is the only binding that is not a TextView, so this id must resolve to a Button.
    target.userCompanyInfoButton = Utils.findRequiredViewAsType(source, R.id.btn_use_company_info, "field 'userCompanyInfoButton'", Button.class);
  }

  @Override
  public void unbind() {
    MicroDialog target = this.target;
    // A second unbind() fails loudly instead of silently nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the dialog's view fields are null, so the dialog must not use them once unbound.
    target.tvCountry = null;
    target.tvAddress = null;
    target.tvVats = null;
    target.tvStatus = null;
    target.tvVatStatus = null;
    target.tvType = null;
    target.tvOffice = null;
    target.tvCreditId = null;
    target.tvSafe = null;
    target.tvRegister = null;
    target.tvActivity = null;
    target.tvUtime = null;
    target.companyNameTextview = null;
    target.userCompanyInfoButton = null;
  }
}
