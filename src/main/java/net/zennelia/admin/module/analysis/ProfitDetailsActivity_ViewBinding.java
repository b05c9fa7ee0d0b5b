/*
 * Looks up the toolbar, refresh container and list of a ProfitDetailsActivity under a root view,
 * stores them on the activity and clears them in unbind(). A required id that is absent, or a view
 * of another type, makes the lookup throw with the field's name. Binding runs on the UI thread,
 * and unbind() works once.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class ProfitDetailsActivity_ViewBinding implements Unbinder {
  private ProfitDetailsActivity target;

  @UiThread
  public ProfitDetailsActivity_ViewBinding(ProfitDetailsActivity target) {
    // Defaults the search root to the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProfitDetailsActivity_ViewBinding(ProfitDetailsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
    target.refreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'refreshContainer'", RefreshContainer.class);
    // This id comes from gm.android.admin.R; the other two come from net.zennelia.admin.R.
    target.recyclerView = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ProfitDetailsActivity target = this.target;
    // Guards against a second unbind(), since target is nulled right after.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.refreshContainer = null;
    target.recyclerView = null;
  }
}
