/*
 * Binds the plan list of the plan choose screen, taking it either from a given root view or from
 * the activity's window, and releases it in unbind, which may run once.
 */
package net.zennelia.admin.module.account;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

/** Binds the views of PlanChooseActivity by id (what ButterKnife's processor generated). */
public class PlanChooseActivity_ViewBinding implements Unbinder {
  private PlanChooseActivity target;

  @UiThread
  public PlanChooseActivity_ViewBinding(PlanChooseActivity target) {
    // This form searches the activity's whole decor view, so the content layout must already be
    // set when it is called, or the lookup below throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlanChooseActivity_ViewBinding(PlanChooseActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlanChooseActivity target = this.target;
    // A null target means the bindings were already cleared, so a repeated unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
