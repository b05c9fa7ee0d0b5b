/*
 * Binds the goods detail activity's totals views by id into its fields, on top of the base
 * binding, and routes clicks on the totals row to onTatalClick through a debouncing listener.
 * unbind reverses this: it clears the fields and the listener, then hands over to the base unbind.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ReservationHistoryGoodsDetailActivity_ViewBinding extends BaseReservationHMActivity_ViewBinding {
  /**
   * Set to null by unbind; a null value marks the bindings as cleared.
   */
  private ReservationHistoryGoodsDetailActivity target;

  /**
   * Kept so unbind can remove the click listener.
   */
  private View totalItemClickView;

  @UiThread
  public ReservationHistoryGoodsDetailActivity_ViewBinding(ReservationHistoryGoodsDetailActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReservationHistoryGoodsDetailActivity_ViewBinding(final ReservationHistoryGoodsDetailActivity target,
      View source) {
    super(target, source);
    this.target = target;

    // Each required lookup throws if the id is missing or the view has the wrong type, so the
    // layout must contain all these ids.
    target.mTvTotalSoldCount = Utils.findRequiredViewAsType(source, R.id.tv_total_sold_quantity, "field 'mTvTotalSoldCount'", TextView.class);
    target.mTvTotalUnsoldCount = Utils.findRequiredViewAsType(source, R.id.tv_total_unsold_quantity, "field 'mTvTotalUnsoldCount'", TextView.class);
    target.mTvTotalReservationCount = Utils.findRequiredViewAsType(source, R.id.tv_total_reservation_quantity, "field 'mTvTotalReservationCount'", TextView.class);
    target.mTvTotalTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_total_title_left, "field 'mTvTotalTitleLeft'", TextView.class);
    target.mTvTotalTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_total_title_center, "field 'mTvTotalTitleCenter'", TextView.class);
    target.mTvTotalTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_total_title_right, "field 'mTvTotalTitleRight'", TextView.class);
    // One lookup serves both the field and the click handler.
    View view = Utils.findRequiredView(source, R.id.ll_total_item, "field 'mLLTotalItem' and method 'onTatalClick'");
    target.mLLTotalItem = Utils.castView(view, R.id.ll_total_item, "field 'mLLTotalItem'", LinearLayout.class);
    totalItemClickView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTatalClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ReservationHistoryGoodsDetailActivity target = this.target;
    // A second unbind fails here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTotalSoldCount = null;
    target.mTvTotalUnsoldCount = null;
    target.mTvTotalReservationCount = null;
    target.mTvTotalTitleLeft = null;
    target.mTvTotalTitleCenter = null;
    target.mTvTotalTitleRight = null;
    target.mLLTotalItem = null;

    // Removing the listener stops the view from calling back into a destroyed activity.
    totalItemClickView.setOnClickListener(null);
    totalItemClickView = null;

    // The base bindings are released last, after this class's own.
    super.unbind();
  }
}
