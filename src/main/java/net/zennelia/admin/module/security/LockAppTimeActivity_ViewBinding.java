/*
 * Binds LockAppTimeActivity's recyclerView field to the view with id recyclerView, searching the
 * window's decor view when no source view is given. unbind clears that field.
 */
package net.zennelia.admin.module.security;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

public final class LockAppTimeActivity_ViewBinding implements Unbinder {
  private LockAppTimeActivity target;

  @UiThread
  public LockAppTimeActivity_ViewBinding(LockAppTimeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LockAppTimeActivity_ViewBinding(LockAppTimeActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    LockAppTimeActivity target = this.target;
    // A second unbind throws, because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
