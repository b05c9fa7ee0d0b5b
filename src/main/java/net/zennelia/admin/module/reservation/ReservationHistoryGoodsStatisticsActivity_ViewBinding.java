/*
 * Binds the nine statistics views of the statistics activity by id into its fields, on top of the
 * base binding. It wires no click listeners. unbind clears those fields and then hands over to the
 * base unbind.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ReservationHistoryGoodsStatisticsActivity_ViewBinding extends BaseReservationHMActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private ReservationHistoryGoodsStatisticsActivity target;

  @UiThread
  public ReservationHistoryGoodsStatisticsActivity_ViewBinding(
      ReservationHistoryGoodsStatisticsActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationHistoryGoodsStatisticsActivity_ViewBinding(
      ReservationHistoryGoodsStatisticsActivity target, View source) {
    super(target, source);
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type; field names
    // and ids differ, e.g. tv_total_row fills mTvTotalDeliveredCount.
    target.mTvTotalDeliveredCount = Utils.findRequiredViewAsType(source, R.id.tv_total_row, "field 'mTvTotalDeliveredCount'", TextView.class);
    target.mTvTotalUnDeliveredCount = Utils.findRequiredViewAsType(source, R.id.tv_total_count, "field 'mTvTotalUnDeliveredCount'", TextView.class);
    target.mTvTotalReserveCount = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'mTvTotalReserveCount'", TextView.class);
    target.mTvDeliveredName = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'mTvDeliveredName'", TextView.class);
    target.mTvUnDeliveredName = Utils.findRequiredViewAsType(source, R.id.tv_unsold, "field 'mTvUnDeliveredName'", TextView.class);
    target.mTvReservationName = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'mTvReservationName'", TextView.class);
    target.mTvTotalDelivered = Utils.findRequiredViewAsType(source, R.id.tv_total_row_name, "field 'mTvTotalDelivered'", TextView.class);
    target.mTvTotalUnDelivered = Utils.findRequiredViewAsType(source, R.id.tv_total_count_name, "field 'mTvTotalUnDelivered'", TextView.class);
    target.mTvTotalReserve = Utils.findRequiredViewAsType(source, R.id.tv_total_price_name, "field 'mTvTotalReserve'", TextView.class);
  }

  @Override
  public void unbind() {
    ReservationHistoryGoodsStatisticsActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to views.
    target.mTvTotalDeliveredCount = null;
    target.mTvTotalUnDeliveredCount = null;
    target.mTvTotalReserveCount = null;
    target.mTvDeliveredName = null;
    target.mTvUnDeliveredName = null;
    target.mTvReservationName = null;
    target.mTvTotalDelivered = null;
    target.mTvTotalUnDelivered = null;
    target.mTvTotalReserve = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
