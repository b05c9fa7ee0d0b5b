/*
 * Stores the root layout and expand text of a plan list's expand row in its holder when
 * constructed, and nulls both in unbind. The target field is the only state, and it also records
 * whether unbind has run.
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

/** Binds the row views of PlanChooseAdapter.ExpandHolder by id (what ButterKnife's processor generated). */
public class PlanChooseAdapter$ExpandHolder_ViewBinding implements Unbinder {
  private PlanChooseAdapter.ExpandHolder target;

  @UiThread
  public PlanChooseAdapter$ExpandHolder_ViewBinding(PlanChooseAdapter.ExpandHolder target, View source) {
    this.target = target;

    // The view with id clRoot must be a ConstraintLayout, or this lookup throws with the quoted
    // field name.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    target.tvExpand = Utils.findRequiredViewAsType(source, R.id.tvExpand, "field 'tvExpand'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanChooseAdapter.ExpandHolder target = this.target;
    // A null target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.tvExpand = null;
  }
}
