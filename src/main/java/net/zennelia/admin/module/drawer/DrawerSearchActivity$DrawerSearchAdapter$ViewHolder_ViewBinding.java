/*
 * Fills the text, the multi-select layout and its check box for one drawer search row, and clears
 * them on unbind.
 */
package net.zennelia.admin.module.drawer;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/**
 * Binds the fields of DrawerSearchActivity.DrawerSearchAdapter.ViewHolder to the views of its layout.
 */
public class DrawerSearchActivity$DrawerSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null first and so refuses a second call.
   */
  private DrawerSearchActivity.DrawerSearchAdapter.ViewHolder target;

  @UiThread
  public DrawerSearchActivity$DrawerSearchAdapter$ViewHolder_ViewBinding(DrawerSearchActivity.DrawerSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTextView = Utils.findRequiredViewAsType(source, R.id.text, "field 'mTextView'", TextView.class);
    // Both multiple_layout and cb_multiple are required: a row layout lacking either one makes the
    // constructor throw with that field's name.
    target.multipleLayout = Utils.findRequiredViewAsType(source, R.id.multiple_layout, "field 'multipleLayout'", LinearLayout.class);
    target.cbMultiple = Utils.findRequiredViewAsType(source, R.id.cb_multiple, "field 'cbMultiple'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrawerSearchActivity.DrawerSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextView = null;
    target.multipleLayout = null;
    target.cbMultiple = null;
  }
}
