/*
 * Connects the activity's four @BindView fields to views in its layout and releases them again.
 * The one-argument constructor searches the window's decor view. The two-argument constructor
 * looks up each id in the given view and throws if a view is missing or has the wrong type. unbind
 * nulls the fields and can be called only once for each binding.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PointHistoryActivity_ViewBinding implements Unbinder {
  private PointHistoryActivity target;

  @UiThread
  public PointHistoryActivity_ViewBinding(PointHistoryActivity target) {
    // Because the decor view is the search root, the content view must already be set when this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointHistoryActivity_ViewBinding(PointHistoryActivity target, View source) {
    this.target = target;

    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipe_layout, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.btnEdit = Utils.findRequiredViewAsType(source, R.id.btn_edit, "field 'btnEdit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointHistoryActivity target = this.target;
    // The target is cleared first, so any later unbind throws here instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
    target.swipeLayout = null;
    target.tvPoint = null;
    target.btnEdit = null;
  }
}
