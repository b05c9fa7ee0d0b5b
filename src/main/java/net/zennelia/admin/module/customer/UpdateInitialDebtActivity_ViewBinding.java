/*
 * Binds UpdateInitialDebtActivity's toolbar and debt field from a source view, by default the
 * window's decor view, and nulls both in unbind. A second unbind throws because the target is
 * cleared first.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class UpdateInitialDebtActivity_ViewBinding implements Unbinder {
  private UpdateInitialDebtActivity target;

  @UiThread
  public UpdateInitialDebtActivity_ViewBinding(UpdateInitialDebtActivity target) {
    // Searches the whole decor view, so the activity's layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateInitialDebtActivity_ViewBinding(UpdateInitialDebtActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R and the field id from net.zennelia.admin.R,
    // matching the activity's @BindView ids.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.etInitialDebt = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_initial_debt, "field 'etInitialDebt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateInitialDebtActivity target = this.target;
    // The target is nulled right after this check, so a repeated unbind fails here instead of
    // silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.etInitialDebt = null;
  }
}
