/*
 * Connects ShareReplenishmentToolBarcodeActivity to its layout. It finds the image view and the
 * share container, stores both in the activity and sends taps on the container to onShareClick.
 * unbind clears the fields and the listener.
 */
package net.zennelia.admin.module.setting.replenishmentTool;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ShareReplenishmentToolBarcodeActivity_ViewBinding implements Unbinder {
    private ShareReplenishmentToolBarcodeActivity target;

    private View view7f09035b;

    @UiThread
    public ShareReplenishmentToolBarcodeActivity_ViewBinding(ShareReplenishmentToolBarcodeActivity target) {
        // Uses the window's decor view as the root, so views are looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareReplenishmentToolBarcodeActivity_ViewBinding(final ShareReplenishmentToolBarcodeActivity target, View source) {
        this.target = target;

        target.shareImg = Utils.findRequiredViewAsType(source, R.id.img, "field 'shareImg'", ImageView.class);
        View view;
        // The same view serves as the layoutShare field and as the click target. castView checks
        // that it is a LinearLayout before the field is assigned.
        view = Utils.findRequiredView(source, R.id.layout_share, "field 'layoutShare' and method 'onShareClick'");
        target.layoutShare = Utils.castView(view, R.id.layout_share, "field 'layoutShare'", LinearLayout.class);
        view7f09035b = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onShareClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareReplenishmentToolBarcodeActivity target = this.target;
        // Calling unbind twice throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        target.shareImg = null;
        target.layoutShare = null;

        view7f09035b.setOnClickListener(null);
        view7f09035b = null;

    }
}
