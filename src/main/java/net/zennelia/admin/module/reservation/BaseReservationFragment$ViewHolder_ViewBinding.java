/*
 * Fills the header views of BaseReservationFragment.ViewHolder from a view tree and clears them
 * again, as a ButterKnife Unbinder. The constructor looks up each of the twelve fields by its
 * resource id and stops at the first view that is absent or of the wrong class. unbind() nulls the
 * same twelve fields and then forgets the target, so each binding can be cleared once only.
 */
package net.zennelia.admin.module.reservation;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatSpinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.daterangechooser.DateRangeChooser;

public final class BaseReservationFragment$ViewHolder_ViewBinding implements Unbinder {
    /**
     * Held only until unbind(); a null here marks the binding as already cleared.
     */
    private BaseReservationFragment.ViewHolder target;

    @UiThread
    public BaseReservationFragment$ViewHolder_ViewBinding(BaseReservationFragment.ViewHolder target, View source) {
        this.target = target;
        // findRequiredViewAsType throws when the id is not found under source or the view is not
        // of the given class, and the quoted field name goes into that error message.
        target.tvFilterTitle = Utils.findRequiredViewAsType(source, R.id.tv_filter_title, "field 'tvFilterTitle'", TextView.class);
        target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", AppCompatSpinner.class);
        target.spinnerLayout = Utils.findRequiredViewAsType(source, R.id.spinner_layout, "field 'spinnerLayout'", FrameLayout.class);
        target.tvHeadTotal = Utils.findRequiredViewAsType(source, R.id.tv_head_total, "field 'tvHeadTotal'", TextView.class);
        target.tvSold = Utils.findRequiredViewAsType(source, R.id.tv_sold, "field 'tvSold'", TextView.class);
        target.tvUnsold = Utils.findRequiredViewAsType(source, R.id.tv_unsold, "field 'tvUnsold'", TextView.class);
        target.tvReservation = Utils.findRequiredViewAsType(source, R.id.tv_reservation, "field 'tvReservation'", TextView.class);
        // The field tvHeadStock is filled from R.id.tv_stock, so its name and the id do not match.
        target.tvHeadStock = Utils.findRequiredViewAsType(source, R.id.tv_stock, "field 'tvHeadStock'", TextView.class);
        target.dateRangeChooser = Utils.findRequiredViewAsType(source, R.id.dateRange_chooser, "field 'dateRangeChooser'", DateRangeChooser.class);
        target.tvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeft'", TextView.class);
        target.tvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'tvCenter'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
    }

    @Override
    public void unbind() {
        BaseReservationFragment.ViewHolder target = this.target;
        // A second unbind() call ends here with an exception instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.tvFilterTitle = null;
        target.spinner = null;
        target.spinnerLayout = null;
        target.tvHeadTotal = null;
        target.tvSold = null;
        target.tvUnsold = null;
        target.tvReservation = null;
        target.tvHeadStock = null;
        target.dateRangeChooser = null;
        target.tvLeft = null;
        target.tvCenter = null;
        target.tvRight = null;
        // Clearing the target last is what lets the null check above catch repeat calls.
        this.target = null;
    }
}
