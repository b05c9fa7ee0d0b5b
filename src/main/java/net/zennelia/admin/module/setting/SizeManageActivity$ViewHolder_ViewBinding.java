/*
 * Binds a row's text view into a SizeManageActivity ViewHolder and clears it on unbind; unbinding
 * twice throws IllegalStateException.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class SizeManageActivity$ViewHolder_ViewBinding implements Unbinder {
  private SizeManageActivity.ViewHolder target;

  @UiThread
  public SizeManageActivity$ViewHolder_ViewBinding(SizeManageActivity.ViewHolder target,
      View source) {
    this.target = target;

    // Fails when the row layout lacks this id or the view is not a TextView.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SizeManageActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
  }
}
