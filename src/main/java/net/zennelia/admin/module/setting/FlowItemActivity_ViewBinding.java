/*
 * Binds four RelativeLayout click areas, one LinearLayout and the toolbar of FlowItemActivity by
 * id, and clears them in unbind. The single-argument constructor searches the activity's decor
 * view. Each lookup throws when its id is missing or the class does not match, and a second unbind
 * throws IllegalStateException.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class FlowItemActivity_ViewBinding implements Unbinder {

    private FlowItemActivity target;

    @UiThread
    public FlowItemActivity_ViewBinding(FlowItemActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FlowItemActivity_ViewBinding(FlowItemActivity target, View source) {
        this.target = target;

        target.mClickLayout = Utils.findRequiredViewAsType(source, R.id.click_layout, "field 'mClickLayout'", RelativeLayout.class);
        target.mClickLayout1 = Utils.findRequiredViewAsType(source, R.id.click_layout1, "field 'mClickLayout1'", RelativeLayout.class);
        target.mClickLayout2 = Utils.findRequiredViewAsType(source, R.id.click_layout2, "field 'mClickLayout2'", RelativeLayout.class);
        target.mClickLayout3 = Utils.findRequiredViewAsType(source, R.id.click_layout3, "field 'mClickLayout3'", RelativeLayout.class);
        target.mCheckLayout = Utils.findRequiredViewAsType(source, R.id.check_layout, "field 'mCheckLayout'", LinearLayout.class);
        // The toolbar id comes from gm.android.admin.R while the other ids come from the imported
        // net.zennelia.admin.R. Each id must resolve to the matching view in the inflated layout.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    }

    @Override
    public void unbind() {
        FlowItemActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mClickLayout = null;
        target.mClickLayout1 = null;
        target.mClickLayout2 = null;
        target.mClickLayout3 = null;
        target.mCheckLayout = null;
        target.mDKToolbar = null;
    }
}
