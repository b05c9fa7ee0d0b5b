/*
 * Finds the flow tag screen's list and toolbar by id in the activity's window, stores them in its
 * fields, and releases them on unbind. The fields can only be filled once the layout is set, since
 * a lookup fails on a window without those views.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of FlowTagSettingActivity (what ButterKnife's processor generates for its annotations).
 */
public class FlowTagSettingActivity_ViewBinding implements Unbinder {
  private FlowTagSettingActivity target;

  @UiThread
  public FlowTagSettingActivity_ViewBinding(FlowTagSettingActivity target) {
    // Searches the whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FlowTagSettingActivity_ViewBinding(final FlowTagSettingActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.recyclerView, "field 'recyclerView'", androidx.recyclerview.widget.RecyclerView.class);
    // The view under dk_toolbar must be a DKToolbar, or the cast check throws with the field name
    // mDKToolbar.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dk_toolbar, "field 'mDKToolbar'", net.zennelia.admin.widget.toolbar.DKToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FlowTagSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.mDKToolbar = null;
  }
}
