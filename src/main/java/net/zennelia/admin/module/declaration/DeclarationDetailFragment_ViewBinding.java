/*
 * Puts the fragment's list view, found by the id recyclerview, into its recyclerView field and
 * sets it back to null on unbind.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of DeclarationDetailFragment (what ButterKnife's processor generates for its annotations).
 */
public class DeclarationDetailFragment_ViewBinding implements Unbinder {
  private DeclarationDetailFragment target;

  @UiThread
  public DeclarationDetailFragment_ViewBinding(final DeclarationDetailFragment target, View source) {
    this.target = target;

    // Throws an exception naming recyclerView if the id is absent from source or the view found
    // there is not a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.recyclerview, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeclarationDetailFragment target = this.target;
    // A second unbind throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
