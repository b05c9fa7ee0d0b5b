/*
 * Binds the activity's eight view fields by id, searching under the given root view. ButterKnife's
 * findRequiredViewAsType throws if a view is missing or has the wrong type. unbind nulls each
 * field and refuses a second call.
 */
package net.zennelia.admin.module.customer.checkout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.PinnedSectionListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class ChooseBillActivity_ViewBinding implements Unbinder {
  private ChooseBillActivity target;

  @UiThread
  public ChooseBillActivity_ViewBinding(ChooseBillActivity target) {
    // Uses the window's decor view as the search root, so every view must be in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseBillActivity_ViewBinding(ChooseBillActivity target, View source) {
    this.target = target;

    // The toolbar id comes from the gm.android.admin R class and the others from
    // net.zennelia.admin R.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.mAmount = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.bill_amount, "field 'mAmount'", TextView.class);
    target.mToZeroAmount = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_to_zero_price, "field 'mToZeroAmount'", TextView.class);
    target.mPersonAmount = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.bill_person_amount, "field 'mPersonAmount'", TextView.class);
    target.mSysAmount = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.bill_sys_amount, "field 'mSysAmount'", TextView.class);
    target.mSort = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.bill_sort, "field 'mSort'", TextView.class);
    target.tvMatch = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_match, "field 'tvMatch'", TextView.class);
    target.lv = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.listView, "field 'lv'", PinnedSectionListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseBillActivity target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer holds the activity.
    this.target = null;

    target.mDKToolbar = null;
    target.mAmount = null;
    target.mToZeroAmount = null;
    target.mPersonAmount = null;
    target.mSysAmount = null;
    target.mSort = null;
    target.tvMatch = null;
    target.lv = null;
  }
}
