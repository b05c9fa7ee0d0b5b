/*
 * Stores the index and account name texts of a user details row in its holder when constructed,
 * and nulls both in unbind. The target field is the only state, and it also records whether unbind
 * has run.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/** Binds the row views of UserDetailsAdapter.ViewHolder by id (what ButterKnife's processor generated). */
public class UserDetailsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserDetailsAdapter.ViewHolder target;

  @UiThread
  public UserDetailsAdapter$ViewHolder_ViewBinding(UserDetailsAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name when the row has no view with this id or it is not a
    // TextView.
    target.index = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'index'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_account_name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDetailsAdapter.ViewHolder target = this.target;
    // A repeated unbind throws here, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.index = null;
    target.name = null;
  }
}
