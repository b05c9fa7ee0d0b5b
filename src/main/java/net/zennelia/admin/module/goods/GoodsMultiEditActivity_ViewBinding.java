/*
 * Finds the toolbar and the RecyclerView in a GoodsMultiEditActivity's layout and stores them in
 * the activity's fields; unbind later nulls both fields and can run only once.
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

public class GoodsMultiEditActivity_ViewBinding implements Unbinder {
  private GoodsMultiEditActivity target;

  @UiThread
  public GoodsMultiEditActivity_ViewBinding(GoodsMultiEditActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set,
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsMultiEditActivity_ViewBinding(GoodsMultiEditActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsMultiEditActivity target = this.target;
    // The first unbind nulls target, so any later call lands here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
