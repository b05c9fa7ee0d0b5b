/*
 * Binds the toolbar and drag-sort list of a ColorMoveSortManagementActivity to its fields and
 * nulls them again on unbind.
 */
package net.zennelia.admin.module.goods;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.draglistview.DragSortListView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class ColorMoveSortManagementActivity_ViewBinding implements Unbinder {
    /**
     * The target.
     */
    private ColorMoveSortManagementActivity target;

    /**
     * The one-argument form searches the activity's whole decor view, so setContentView must
     * already have placed the layout, or the required lookups throw.
     */
    @UiThread
    public ColorMoveSortManagementActivity_ViewBinding(ColorMoveSortManagementActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ColorMoveSortManagementActivity_ViewBinding(ColorMoveSortManagementActivity target, View source) {
        this.target = target;

        // dk_toolbar is resolved through the imported gm.android.admin.R, while lv_drag is
        // resolved through net.zennelia.admin.R.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.lvDrag = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.lv_drag, "field 'lvDrag'", DragSortListView.class);
    }

    @Override
    public void unbind() {
        ColorMoveSortManagementActivity target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.lvDrag = null;
    }
}
