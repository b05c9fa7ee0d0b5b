/*
 * Binds the toolbar, four scale radio buttons, the radio group, the root layout and the preview
 * text of FontScaleActivity by id, and clears them in unbind. The one-argument constructor uses
 * the activity's decor view as the search root. Each lookup throws IllegalStateException when the
 * id is missing or the view has the wrong class, and unbind throws if called a second time.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

@SuppressWarnings({"unchecked", "ConstantConditions"})
public class FontScaleActivity_ViewBinding implements Unbinder {
    private FontScaleActivity target;

    @UiThread
    public FontScaleActivity_ViewBinding(FontScaleActivity target) {
        // The window content must already be inflated before this runs, or the required lookups
        // fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FontScaleActivity_ViewBinding(FontScaleActivity target, View source) {
        this.target = target;

        // R here is gm.android.admin.R, while the other ids are fully qualified as
        // net.zennelia.admin.R. Each must match the activity's @BindView.
        target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
        target.scale0 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.scale_0, "field 'scale0'", RadioButton.class);
        target.scale1 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.scale_1, "field 'scale1'", RadioButton.class);
        target.scale2 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.scale_2, "field 'scale2'", RadioButton.class);
        target.scale3 = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.scale_3, "field 'scale3'", RadioButton.class);
        // The group is bound alongside its four buttons. The activity takes selections through the
        // group's checked-change listener.
        target.fontSwitch = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.fontSwitch, "field 'fontSwitch'", RadioGroup.class);
        target.activityFontScale = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.activity_font_scale, "field 'activityFontScale'", RelativeLayout.class);
        target.textPreview = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.text_preview, "field 'textPreview'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FontScaleActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first lets the check above reject a repeated unbind.
        this.target = null;

        // Every bound field is set back to null, so the activity no longer references its views
        // after unbinding.
        target.mDKToolbar = null;
        target.scale0 = null;
        target.scale1 = null;
        target.scale2 = null;
        target.scale3 = null;
        target.fontSwitch = null;
        target.activityFontScale = null;
        target.textPreview = null;
    }
}
