/*
 * Connects a row's single text view, found under the id text, and clears it on unbind.
 */
package net.zennelia.admin.module.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * Binds the views of ItemRefHolder (what ButterKnife's processor generates for its annotations).
 */
public class ItemRefHolder_ViewBinding implements Unbinder {
  private ItemRefHolder target;

  @UiThread
  public ItemRefHolder_ViewBinding(ItemRefHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming 'textview' when the id is missing or is not a TextView.
    target.textview = Utils.findRequiredViewAsType(source, R.id.text, "field 'textview'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemRefHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes a second unbind throw.
    this.target = null;

    target.textview = null;
  }
}
