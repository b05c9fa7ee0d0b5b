/*
 * Binds CropActivity's toolbar and crop view from its layout by id, and clears both fields on
 * unbind, in the same pattern as the card activity's binding.
 */
package net.zennelia.admin.module.more.card;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.cropbitmap.LikeQQCropView;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public final class CropActivity_ViewBinding implements Unbinder {
    private CropActivity target;

    @UiThread
    public CropActivity_ViewBinding(CropActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CropActivity_ViewBinding(CropActivity target, View source) {
        this.target = target;

        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.likeQQCropView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.likeView, "field 'likeQQCropView'", LikeQQCropView.class);
    }

    @Override
    public void unbind() {
        CropActivity target = this.target;
        // Calling unbind a second time throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mDKToolbar = null;
        target.likeQQCropView = null;
    }
}
