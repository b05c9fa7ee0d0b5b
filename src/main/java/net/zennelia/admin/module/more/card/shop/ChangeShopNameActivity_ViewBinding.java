/*
 * Binds the activity's toolbar and shop-name text field to views in its layout and clears both
 * fields again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one searches any root view the caller passes.
 */
package net.zennelia.admin.module.more.card.shop;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class ChangeShopNameActivity_ViewBinding implements Unbinder {
  private ChangeShopNameActivity target;

  @UiThread
  public ChangeShopNameActivity_ViewBinding(ChangeShopNameActivity target) {
    // The decor view holds the layout only after setContentView has run, so this constructor must
    // be called after it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeShopNameActivity_ViewBinding(ChangeShopNameActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    // The toolbar id comes from gm.android.admin.R and this id from net.zennelia.admin.R. Either view
    // missing from the layout makes findRequiredViewAsType throw.
    target.editText = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.edit_shop_name, "field 'editText'", EditText.class);
  }

  @Override
  public void unbind() {
    ChangeShopNameActivity target = this.target;
    // Because target is nulled next, a second unbind fails here instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.editText = null;
  }
}
