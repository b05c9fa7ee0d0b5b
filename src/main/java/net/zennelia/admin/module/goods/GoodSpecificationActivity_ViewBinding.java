/*
 * Binds GoodSpecificationActivity's toolbar and two name fields to its fields and nulls them on
 * unbind; a missing or wrongly typed view makes the constructor throw.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class GoodSpecificationActivity_ViewBinding implements Unbinder {
    private GoodSpecificationActivity target;

    /**
     * Searches the activity's decor view, so the layout must already be set before this runs.
     */
    @UiThread
    public GoodSpecificationActivity_ViewBinding(GoodSpecificationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GoodSpecificationActivity_ViewBinding(GoodSpecificationActivity target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", DKToolbar.class);
        target.etPieceName = Utils.findRequiredViewAsType(source, R.id.et_piece_name, "field 'etPieceName'", EditText.class);
        target.etPackName = Utils.findRequiredViewAsType(source, R.id.et_pack_name, "field 'etPackName'", EditText.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GoodSpecificationActivity target = this.target;
        // Unbinding twice throws because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.etPieceName = null;
        target.etPackName = null;
    }
}
