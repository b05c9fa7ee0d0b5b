/*
 * Fills a MultiImageActivity's toolbar and RecyclerView fields from the views with ids dk_toolbar
 * and recyclerView in source, and clears both fields in unbind().
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import gm.android.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

/**
 * Binds the fields of MultiImageActivity to the views of its layout.
 */
public class MultiImageActivity_ViewBinding implements Unbinder {
  private MultiImageActivity target;

  /**
   * Must run on the main thread; each lookup throws IllegalStateException if source lacks the id,
   * so source must be the inflated layout that holds both views.
   */
  @UiThread
  public MultiImageActivity_ViewBinding(MultiImageActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.recyclerView = null;
  }
}
