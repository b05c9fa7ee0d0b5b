/*
 * A ButterKnife binding that assigns the toolbar container and the number TextView on construction
 * and nulls both in unbind. findRequiredViewAsType fails when a view with that ID is missing or
 * has the wrong type. unbind nulls target, so a second call throws.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class PanTollbarLayout_ViewBinding implements Unbinder {
    private PanTollbarLayout target;

    @UiThread
    public PanTollbarLayout_ViewBinding(PanTollbarLayout target) {
        // The layout itself is the source searched for both IDs.
        this(target, target);
    }

    @UiThread
    public PanTollbarLayout_ViewBinding(PanTollbarLayout target, View source) {
        this.target = target;

        // The quoted field name is used in the error message if the lookup or the cast fails.
        target.mPanToolbarContainer = Utils.findRequiredViewAsType(source, R.id.pan_toolbar_container, "field 'mPanToolbarContainer'", RelativeLayout.class);
        target.mTvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvNumber'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PanTollbarLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPanToolbarContainer = null;
        target.mTvNumber = null;
    }
}
