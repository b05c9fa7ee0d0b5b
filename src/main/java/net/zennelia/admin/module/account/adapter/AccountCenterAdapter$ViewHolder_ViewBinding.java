/*
 * Sets the account type, username and state fields of an account center row holder when
 * constructed, and clears them in unbind. The target field is the only state, and it also records
 * whether unbind has already run.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * What ButterKnife's processor generates for the account center's row holder: its three text
 * views, looked up in the row.
 */
public class AccountCenterAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountCenterAdapter.ViewHolder target;

  @UiThread
  public AccountCenterAdapter$ViewHolder_ViewBinding(AccountCenterAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws, naming the quoted field, if the row has no view with this id or that view is not a
    // TextView.
    target.tvAccountType = Utils.findRequiredViewAsType(source, R.id.tv_account_type, "field 'tvAccountType'", TextView.class);
    target.tvAccountUsername = Utils.findRequiredViewAsType(source, R.id.tv_account_username, "field 'tvAccountUsername'", TextView.class);
    target.tvAccountState = Utils.findRequiredViewAsType(source, R.id.tv_account_state, "field 'tvAccountState'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountCenterAdapter.ViewHolder target = this.target;
    // target is the bound flag: after the first unbind it is null, so a second call throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAccountType = null;
    target.tvAccountUsername = null;
    target.tvAccountState = null;
  }
}
