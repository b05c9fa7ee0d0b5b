/*
 * Finds the fragment's RecyclerView in its layout when constructed and releases it on unbind,
 * which may be called once.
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
 * Binds the fields of EyeBillFragment to the views of its layout.
 */
public class EyeBillFragment_ViewBinding implements Unbinder {
  private EyeBillFragment target;

  @UiThread
  public EyeBillFragment_ViewBinding(EyeBillFragment target, View source) {
    this.target = target;

    // Throws an IllegalStateException naming recyclerView if the layout has no RecyclerView under
    // that id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeBillFragment target = this.target;
    // Guards against a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
