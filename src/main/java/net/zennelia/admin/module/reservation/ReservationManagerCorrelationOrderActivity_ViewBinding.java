/*
 * Fills the three TextView fields of the related-order screen from the view tree after the
 * superclass has bound its own fields. It clears them again on unbind.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ReservationManagerCorrelationOrderActivity_ViewBinding extends BaseReservationHMActivity_ViewBinding {
    private ReservationManagerCorrelationOrderActivity target;

    @UiThread
    public ReservationManagerCorrelationOrderActivity_ViewBinding(ReservationManagerCorrelationOrderActivity target) {
        // With no explicit root, the window's decor view is searched, so the whole activity layout
        // is covered.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReservationManagerCorrelationOrderActivity_ViewBinding(ReservationManagerCorrelationOrderActivity target, View source) {
        super(target, source);
        this.target = target;

        // Each lookup throws if the id is missing or the view is not a TextView.
        target.mTvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'mTvTip'", TextView.class);
        target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_manage_correlation_center, "field 'mTvCenter'", TextView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_manage_correlation_right, "field 'mTvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        ReservationManagerCorrelationOrderActivity target = this.target;
        // A second unbind throws, because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTip = null;
        target.mTvCenter = null;
        target.mTvRight = null;

        super.unbind();
    }
}
