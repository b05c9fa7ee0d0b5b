/*
 * Binds the toolbar, edit text and apply text view of StaffCheckOrderActivity from a source view
 * into its fields, taking all ids from the app's own R. It sets no click handlers, and unbind
 * clears the fields once.
 */
package net.zennelia.admin.module.more;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class StaffCheckOrderActivity_ViewBinding implements Unbinder {
  private StaffCheckOrderActivity target;

  @UiThread
  public StaffCheckOrderActivity_ViewBinding(StaffCheckOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffCheckOrderActivity_ViewBinding(StaffCheckOrderActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another class.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    target.btnApply = Utils.findRequiredViewAsType(source, R.id.btn_apply, "field 'btnApply'", TextView.class);
  }

  @Override
  public void unbind() {
    StaffCheckOrderActivity target = this.target;
    // Repeat unbind calls are rejected, since the target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.editText = null;
    target.btnApply = null;
  }
}
