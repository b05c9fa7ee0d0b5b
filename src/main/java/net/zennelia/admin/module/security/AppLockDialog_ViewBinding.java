/*
 * Looks up the dialog's cancel and confirm text views by id, stores them in the dialog's fields,
 * and clears those fields again on unbind. The dialog's content must already be in its window when
 * this is constructed, because a required lookup throws if its view is absent.
 */
package net.zennelia.admin.module.security;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/** Binds the views of AppLockDialog by id (what ButterKnife's processor generated). */
public class AppLockDialog_ViewBinding implements Unbinder {
  private AppLockDialog target;

  @UiThread
  public AppLockDialog_ViewBinding(AppLockDialog target) {
    // The window's decor view is the search root, so both ids are found anywhere in the dialog's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLockDialog_ViewBinding(AppLockDialog target, View source) {
    this.target = target;

    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockDialog target = this.target;
    // The first unbind clears target, so a second call fails here instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.confirm = null;
  }
}
