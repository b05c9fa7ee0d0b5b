/*
 * Binds a SupplierDeclarationActivity's refresh container and list to views found by id, and
 * unbind sets both back to null. The binding keeps the activity until unbind, and a second unbind
 * throws.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.refreshLayout.RefreshContainer;

public final class SupplierDeclarationActivity_ViewBinding implements Unbinder {
  private SupplierDeclarationActivity target;

  /**
   * Uses the window's decor view as the root for the search.
   */
  @UiThread
  public SupplierDeclarationActivity_ViewBinding(SupplierDeclarationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SupplierDeclarationActivity_ViewBinding(SupplierDeclarationActivity target, View source) {
    this.target = target;

    // Throws when the id is absent from the searched hierarchy or the view is not a
    // RefreshContainer.
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SupplierDeclarationActivity target = this.target;
    // The null check is what makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshContainer = null;
    target.recyclerView = null;
  }
}
