/*
 * Binds the statistics screen's views into the activity's fields and later clears them. The
 * constructor looks up each view by id in a source view and assigns it to the matching field.
 * unbind nulls the same eleven fields. The activity can use those fields only between the two
 * calls; after unbind they are null.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodsHistoryStatisticsActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards marks the bindings as cleared.
   */
  private GoodsHistoryStatisticsActivity target;

  @UiThread
  public GoodsHistoryStatisticsActivity_ViewBinding(GoodsHistoryStatisticsActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsHistoryStatisticsActivity_ViewBinding(GoodsHistoryStatisticsActivity target,
      View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the given type. The quoted field name goes
    // into the error raised when the view is missing or has another type. The ids come from two R
    // classes, matching the activity's annotations.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.tvTotalCountName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_total_count_name, "field 'tvTotalCountName'", TextView.class);
    target.tvTotalPriceName = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_total_price_name, "field 'tvTotalPriceName'", TextView.class);
    target.tvRow = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_total_row, "field 'tvRow'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_total_count, "field 'tvCount'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.tvSold = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_sold, "field 'tvSold'", TextView.class);
    target.tvUnsold = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_unsold, "field 'tvUnsold'", TextView.class);
    target.tvReservation = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_reservation, "field 'tvReservation'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.mRefreshContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.refresh_container, "field 'mRefreshContainer'", RefreshContainer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsHistoryStatisticsActivity target = this.target;
    // A second unbind fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binder no longer references the activity.
    this.target = null;

    target.mDKToolbar = null;
    target.tvTotalCountName = null;
    target.tvTotalPriceName = null;
    target.tvRow = null;
    target.tvCount = null;
    target.tvTotalPrice = null;
    target.tvSold = null;
    target.tvUnsold = null;
    target.tvReservation = null;
    target.recyclerView = null;
    target.mRefreshContainer = null;
  }
}
