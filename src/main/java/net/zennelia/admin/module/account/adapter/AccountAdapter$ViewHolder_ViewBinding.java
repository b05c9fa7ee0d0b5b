/*
 * Binds and releases the three TextView fields of an AccountAdapter.ViewHolder. The constructor
 * looks each one up by id in the given row view and fails if a view is absent or of the wrong
 * type, and unbind clears them again.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class AccountAdapter$ViewHolder_ViewBinding implements Unbinder {
  private AccountAdapter.ViewHolder target;

  @UiThread
  public AccountAdapter$ViewHolder_ViewBinding(AccountAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'tvName'", TextView.class);
    target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'icon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountAdapter.ViewHolder target = this.target;
    // Unbind may run only once per binding: the first call nulls target, so a second call ends
    // here with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.tvAction = null;
    target.icon = null;
  }
}
