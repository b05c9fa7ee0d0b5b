/*
 * Stores the root layout and remark text of a plan list's remark row in its holder when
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

/** Binds the row views of PlanChooseAdapter.RemarkHolder by id (what ButterKnife's processor generated). */
public class PlanChooseAdapter$RemarkHolder_ViewBinding implements Unbinder {
  private PlanChooseAdapter.RemarkHolder target;

  @UiThread
  public PlanChooseAdapter$RemarkHolder_ViewBinding(PlanChooseAdapter.RemarkHolder target, View source) {
    this.target = target;

    // The view with id clRoot must be a ConstraintLayout, or this lookup throws with the quoted
    // field name.
    target.clRoot = Utils.findRequiredViewAsType(source, R.id.clRoot, "field 'clRoot'", ConstraintLayout.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanChooseAdapter.RemarkHolder target = this.target;
    // A null target means unbind already ran; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.clRoot = null;
    target.tvRemark = null;
  }
}
