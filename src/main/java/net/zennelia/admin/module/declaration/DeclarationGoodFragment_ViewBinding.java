/*
 * Binds the goods fragment's recyclerView field to the view with the id recyclerview and releases
 * it on unbind.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of DeclarationGoodFragment (what ButterKnife's processor generates for its annotations).
 */
public class DeclarationGoodFragment_ViewBinding implements Unbinder {
  private DeclarationGoodFragment target;

  @UiThread
  public DeclarationGoodFragment_ViewBinding(final DeclarationGoodFragment target, View source) {
    this.target = target;

    // Throws, with the field named in the message, if recyclerview is missing or is of another
    // class.
    target.recyclerView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.recyclerview, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeclarationGoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target goes null first, so calling unbind again ends in the exception above.
    this.target = null;

    target.recyclerView = null;
  }
}
