/*
 * Binds the toolbar, two RecyclerViews, a notice text and a commission input of a
 * StaffCommissionActivity, found under a root view, and clears them in unbind(). The one-argument
 * constructor searches the activity's decor view. unbind() drops the target before clearing the
 * fields, so a second call throws instead of touching the activity again.
 */
package net.zennelia.admin.module.analysis;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class StaffCommissionActivity_ViewBinding implements Unbinder {
  private StaffCommissionActivity target;

  @UiThread
  public StaffCommissionActivity_ViewBinding(StaffCommissionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StaffCommissionActivity_ViewBinding(StaffCommissionActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R, the rest from net.zennelia.admin.R; a missing id
    // or wrong type throws with the field name.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.recyclerPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.recyclerPrice, "field 'recyclerPrice'", RecyclerView.class);
    target.recyclerRange = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.recyclerRange, "field 'recyclerRange'", RecyclerView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_notice, "field 'tvNotice'", TextView.class);
    // The view under et_commission must be an EditText or a subclass of it, or the cast check
    // throws.
    target.etCommission = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.et_commission, "field 'etCommission'", EditText.class);
  }

  @Override
  public void unbind() {
    StaffCommissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same five fields the constructor set, releasing the views from the activity.
    target.mDKToolbar = null;
    target.recyclerPrice = null;
    target.recyclerRange = null;
    target.tvNotice = null;
    target.etCommission = null;
  }
}
