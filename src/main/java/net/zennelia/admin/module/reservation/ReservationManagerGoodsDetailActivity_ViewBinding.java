/*
 * Binds the seven TextView fields of the goods-detail screen by view id after the superclass binds
 * its own fields: the tip, three totals and three total headers. unbind sets each of them back to
 * null before the superclass clears its part. One constructor takes the activity alone and
 * searches its window's decor view; the other takes an explicit root.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ReservationManagerGoodsDetailActivity_ViewBinding extends BaseReservationHMActivity_ViewBinding {
    private ReservationManagerGoodsDetailActivity target;

    @UiThread
    public ReservationManagerGoodsDetailActivity_ViewBinding(ReservationManagerGoodsDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReservationManagerGoodsDetailActivity_ViewBinding(ReservationManagerGoodsDetailActivity target, View source) {
        // The superclass binds first, so its fields are set before these are looked up.
        super(target, source);
        this.target = target;

        // A missing id, or a view that is not a TextView, makes this throw instead of leaving the
        // field null.
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvTotalDeliveredQuantity = Utils.findRequiredViewAsType(source, R.id.tv_total_delivered_quantity, "field 'mTvTotalDeliveredQuantity'", TextView.class);
        target.mTvTotalUndeliveredQuantity = Utils.findRequiredViewAsType(source, R.id.tv_total_undelivered_quantity, "field 'mTvTotalUndeliveredQuantity'", TextView.class);
        target.mTvTotalReservationQuantity = Utils.findRequiredViewAsType(source, R.id.tv_total_reservation_quantity, "field 'mTvTotalReservationQuantity'", TextView.class);
        target.mTvTotalTitleLeft = Utils.findRequiredViewAsType(source, R.id.tv_total_title_left, "field 'mTvTotalTitleLeft'", TextView.class);
        target.mTvTotalTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_total_title_center, "field 'mTvTotalTitleCenter'", TextView.class);
        target.mTvTotalTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_total_title_right, "field 'mTvTotalTitleRight'", TextView.class);
    }

    @Override
    public void unbind() {
        ReservationManagerGoodsDetailActivity target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTip = null;
        target.mTvTotalDeliveredQuantity = null;
        target.mTvTotalUndeliveredQuantity = null;
        target.mTvTotalReservationQuantity = null;
        target.mTvTotalTitleLeft = null;
        target.mTvTotalTitleCenter = null;
        target.mTvTotalTitleRight = null;

        super.unbind();
    }
}
