/*
 * Connects PrintLogisticsAloneActivity's toolbar and RecyclerView fields to views in its layout
 * and releases them on unbind. The one-argument constructor looks them up under the window's decor
 * view, so it can only succeed once the content view has been set.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrintLogisticsAloneActivity_ViewBinding implements Unbinder {
  private PrintLogisticsAloneActivity target;

  @UiThread
  public PrintLogisticsAloneActivity_ViewBinding(PrintLogisticsAloneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrintLogisticsAloneActivity_ViewBinding(PrintLogisticsAloneActivity target, View source) {
    this.target = target;

    // The toolbar id comes from gm.android.admin.R and the list id from net.zennelia.admin.R. Both
    // must exist in the inflated layout.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.list = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrintLogisticsAloneActivity target = this.target;
    // Calling unbind twice throws IllegalStateException; nulling the fields leaves the activity
    // with no references to its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.list = null;
  }
}
