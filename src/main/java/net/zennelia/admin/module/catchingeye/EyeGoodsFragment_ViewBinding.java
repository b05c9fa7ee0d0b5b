/*
 * Binds the recycler view and refresh container of EyeGoodsFragment inside the given root view,
 * and nulls them on unbind. A missing view or wrong type makes binding throw. A second unbind
 * throws, because the stored target is cleared on the first call.
 */
package net.zennelia.admin.module.catchingeye;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public class EyeGoodsFragment_ViewBinding implements Unbinder {
  private EyeGoodsFragment target;

  @UiThread
  public EyeGoodsFragment_ViewBinding(EyeGoodsFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.refresh_container, "field 'refreshLayout'", RefreshContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeGoodsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
