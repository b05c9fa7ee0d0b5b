/*
 * Connects ReplenishmentToolRemainingTimeFragment to its layout. The constructor looks up five
 * required views by id, stores them in the fragment's fields and routes taps on the buy button to
 * onBuyClick. unbind reverses all of this, so the fragment holds no view references afterwards.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import mbanje.kurt.fabbutton.FabButton;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.tableview.GMTableView;

public class ReplenishmentToolRemainingTimeFragment_ViewBinding implements Unbinder {
    private ReplenishmentToolRemainingTimeFragment target;

    /**
     * The buy button is kept here so unbind can remove its click listener.
     */
    private View view7f0900f7;

    @UiThread
    public ReplenishmentToolRemainingTimeFragment_ViewBinding(final ReplenishmentToolRemainingTimeFragment target, View source) {
        this.target = target;

        target.donutProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'donutProgress'", FabButton.class);
        target.tvLast = Utils.findRequiredViewAsType(source, R.id.tv_last, "field 'tvLast'", TextView.class);
        target.tvLastInfo = Utils.findRequiredViewAsType(source, R.id.tv_last_info, "field 'tvLastInfo'", TextView.class);
        target.tvUsedInfo = Utils.findRequiredViewAsType(source, R.id.tv_used_info, "field 'tvUsedInfo'", TextView.class);
        target.tableView = Utils.findRequiredViewAsType(source, R.id.tableview, "field 'tableView'", GMTableView.class);
        View view;
        // DebouncingOnClickListener drops taps that come in quick succession, so onBuyClick is not
        // run twice by a double tap.
        view = Utils.findRequiredView(source, R.id.btn_buy, "method 'onBuyClick'");
        view7f0900f7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBuyClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ReplenishmentToolRemainingTimeFragment target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.donutProgress = null;
        target.tvLast = null;
        target.tvLastInfo = null;
        target.tvUsedInfo = null;
        target.tableView = null;

        view7f0900f7.setOnClickListener(null);
        view7f0900f7 = null;

    }
}
