/*
 * Connects CommonActivity's toolbar and container fields to views found under a source view, which
 * defaults to the window's decor view. unbind sets both fields back to null. Each lookup throws an
 * exception naming the field if the view is missing or has the wrong type.
 */
package net.zennelia.admin.base;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class CommonActivity_ViewBinding implements Unbinder {
    private CommonActivity target;

    @UiThread
    public CommonActivity_ViewBinding(CommonActivity target) {
        // The decor view is the root of the whole window, so both ids can be found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommonActivity_ViewBinding(CommonActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.content = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.container, "field 'content'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonActivity target = this.target;
        // A second call throws; target is cleared before the fields, so the bindings are released
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.content = null;
    }
}
