/*
 * Connects PlaceOrderControlActivity to its views. The constructor finds the required dk_toolbar
 * and tableview views under the given root, by default the window's decor view, and stores them in
 * the activity's fields. unbind clears both fields and the stored target, so a second call throws.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.tableview.GMTableView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PlaceOrderControlActivity_ViewBinding implements Unbinder {
    private PlaceOrderControlActivity target;

    @UiThread
    public PlaceOrderControlActivity_ViewBinding(PlaceOrderControlActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PlaceOrderControlActivity_ViewBinding(PlaceOrderControlActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.tableview = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tableview, "field 'tableview'", GMTableView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PlaceOrderControlActivity target = this.target;
        // A null target means unbind has already run once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.tableview = null;
    }
}
