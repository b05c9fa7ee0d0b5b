/*
 * ButterKnife binder that looks up the toolbar, the list and the refresh container in a view tree
 * and assigns them to the activity's fields, then nulls those fields again on unbind.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class BaseReservationHMActivity_ViewBinding implements Unbinder {
  private BaseReservationHMActivity target;

  @UiThread
  public BaseReservationHMActivity_ViewBinding(BaseReservationHMActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BaseReservationHMActivity_ViewBinding(BaseReservationHMActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has another type, and names
    // the field in its message.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseReservationHMActivity target = this.target;
    // unbind works only once. A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.mRecyclerView = null;
    target.mRefreshContainer = null;
  }
}
