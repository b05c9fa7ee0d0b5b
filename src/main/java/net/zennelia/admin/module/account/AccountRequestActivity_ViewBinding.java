/*
 * Connects AccountRequestActivity's toolbar and RecyclerView fields to views found in a view tree.
 * The one-argument constructor searches the window's decor view. unbind nulls both fields and
 * throws if it is called a second time.
 */
package net.zennelia.admin.module.account;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class AccountRequestActivity_ViewBinding implements Unbinder {
  private AccountRequestActivity target;

  @UiThread
  public AccountRequestActivity_ViewBinding(AccountRequestActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountRequestActivity_ViewBinding(AccountRequestActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountRequestActivity target = this.target;
    // Clearing target makes a second unbind fail loudly instead of silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
