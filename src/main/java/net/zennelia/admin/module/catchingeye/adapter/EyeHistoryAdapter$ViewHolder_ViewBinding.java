/*
 * Stores the TextView found under R.id.time in the row view into the ViewHolder's mTime, and fails
 * when that view is missing or is not a TextView. unbind() later nulls the field and drops the
 * holder.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.zennelia.admin.R;

/**
 * Binds the fields of EyeHistoryAdapter.ViewHolder to the views of its layout.
 */
public class EyeHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EyeHistoryAdapter.ViewHolder target;

  @UiThread
  public EyeHistoryAdapter$ViewHolder_ViewBinding(EyeHistoryAdapter.ViewHolder target, View source) {
    this.target = target;

    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a second unbind() meets the check above and throws.
    this.target = null;

    target.mTime = null;
  }
}
