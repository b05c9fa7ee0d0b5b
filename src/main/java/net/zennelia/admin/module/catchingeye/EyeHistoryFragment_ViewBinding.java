/*
 * Looks up the RecyclerView of EyeHistoryFragment in the fragment's view and clears the field
 * again when unbind runs for the first and only time.
 */
package net.zennelia.admin.module.catchingeye;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import gm.android.admin.R;

/**
 * Binds the fields of EyeHistoryFragment to the views of its layout.
 */
public class EyeHistoryFragment_ViewBinding implements Unbinder {
  private EyeHistoryFragment target;

  @UiThread
  public EyeHistoryFragment_ViewBinding(EyeHistoryFragment target, View source) {
    this.target = target;

    // If recyclerView is missing or is not a RecyclerView, this throws and names the field in the
    // message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeHistoryFragment target = this.target;
    // The null target marks an earlier unbind, so this call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
