/*
 * Stores the group text and root layout of a plan list's line row in its holder when constructed,
 * and nulls both in unbind. The target field is the only state, and it also records whether unbind
 * has run.
 */
package net.zennelia.admin.module.account.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/** Binds the row views of PlanChooseAdapter.LineHolder by id (what ButterKnife's processor generated). */
public class PlanChooseAdapter$LineHolder_ViewBinding implements Unbinder {
  private PlanChooseAdapter.LineHolder target;

  @UiThread
  public PlanChooseAdapter$LineHolder_ViewBinding(PlanChooseAdapter.LineHolder target, View source) {
    this.target = target;

    // Throws with the quoted field name if the row lacks this id or the view found is not of the
    // requested type.
    target.tvGroup = Utils.findRequiredViewAsType(source, R.id.tvGroup, "field 'tvGroup'", TextView.class);
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanChooseAdapter.LineHolder target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGroup = null;
    target.clRoot = null;
  }
}
