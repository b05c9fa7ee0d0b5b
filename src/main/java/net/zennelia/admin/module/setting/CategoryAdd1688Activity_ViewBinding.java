/*
 * Connects a CategoryAdd1688Activity to eight views of its layout: a toolbar, a container, a
 * search field with a clear button, a sub-item area with a hint text, a refresh container and an
 * add text view. The constructor fills the activity's fields, and unbind sets them back to null.
 * No click listeners are attached here, so unbind has nothing to remove.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.refreshLayout.RefreshContainer;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class CategoryAdd1688Activity_ViewBinding implements Unbinder {
    private CategoryAdd1688Activity target;

    @UiThread
    public CategoryAdd1688Activity_ViewBinding(CategoryAdd1688Activity target) {
        // The decor view covers the whole window, so the views can only be found after the
        // activity's content view is set. If this runs earlier, the first required lookup throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CategoryAdd1688Activity_ViewBinding(CategoryAdd1688Activity target, View source) {
        this.target = target;

        // Only the toolbar id is taken from gm.android.admin.R, and the rest come from
        // net.zennelia.admin.R. Each view must exist in the layout with the stated type, or
        // construction throws.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        // viewGroup and mFLSubItemBg are both FrameLayouts, so the type check cannot catch their
        // ids being swapped; only the ids tell them apart.
        target.viewGroup = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.container, "field 'viewGroup'", FrameLayout.class);
        target.mSearch = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.search, "field 'mSearch'", AppCompatEditText.class);
        target.mIbSearchDelete = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.ib_search_delete, "field 'mIbSearchDelete'", ImageButton.class);
        target.mFLSubItemBg = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.fl_sub_item_bg, "field 'mFLSubItemBg'", FrameLayout.class);
        target.mTvSubItemHint = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_sub_item_hint, "field 'mTvSubItemHint'", TextView.class);
        target.mRefreshContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.refreshContainer, "field 'mRefreshContainer'", RefreshContainer.class);
        target.mTvAddCategory1688 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_add_category_1688, "field 'mTvAddCategory1688'", TextView.class);
    }

    @Override
    public void unbind() {
        CategoryAdd1688Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target before the fields means a second unbind fails at the check above instead
        // of reaching the fields again.
        this.target = null;

        target.mDKToolbar = null;
        target.viewGroup = null;
        target.mSearch = null;
        target.mIbSearchDelete = null;
        target.mFLSubItemBg = null;
        target.mTvSubItemHint = null;
        target.mRefreshContainer = null;
        target.mTvAddCategory1688 = null;
    }
}
