/*
 * Fills six view fields of the debt history activity from views under a root view, and clears them
 * on unbind. The toolbar id comes from gm.android.admin.R and the rest from net.zennelia.admin.R.
 * findRequiredViewAsType throws if any id is missing or has an incompatible type. unbind works
 * once: it nulls the target and then each field.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CustomerDebtHistoryActivity_ViewBinding implements Unbinder {
  private CustomerDebtHistoryActivity target;

  @UiThread
  public CustomerDebtHistoryActivity_ViewBinding(CustomerDebtHistoryActivity target) {
    // The activity's decor view is the search root, so its layout must already be set before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerDebtHistoryActivity_ViewBinding(CustomerDebtHistoryActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tvDebt = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_debt, "field 'tvDebt'", TextView.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", ListView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvInitialDebt = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_initial_debt, "field 'tvInitialDebt'", TextView.class);
    target.rlInitial = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.rl_initial, "field 'rlInitial'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerDebtHistoryActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field keeps the activity from holding the old views after unbind.
    target.mDKToolbar = null;
    target.tvDebt = null;
    target.list = null;
    target.swipeLayout = null;
    target.tvInitialDebt = null;
    target.rlInitial = null;
  }
}
