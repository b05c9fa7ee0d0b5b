/*
 * Binds the views of a PhotoIdentificationActivity's layout into that activity's fields, and
 * clears them again later. The two-argument constructor looks up each view by id under a root view
 * and casts it to the field's type. unbind() nulls every field it set and may run only once per
 * binding object. A second call throws.
 */
package net.zennelia.admin.module.catchingeye;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.cameralibrary.JCameraView;

public class PhotoIdentificationActivity_ViewBinding implements Unbinder {
    private PhotoIdentificationActivity target;

    @UiThread
    public PhotoIdentificationActivity_ViewBinding(PhotoIdentificationActivity target) {
        // With no root given, the lookup runs under the activity window's decor view. The
        // activity's content must therefore be set before this constructor runs, or the required
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PhotoIdentificationActivity_ViewBinding(PhotoIdentificationActivity target, View source) {
        // Kept so that unbind() knows which activity to clear. Null here marks the bindings as
        // already cleared.
        this.target = target;

        // Each lookup goes through Butterknife's required-view helper, so a missing id stops
        // construction instead of leaving a null field.
        target.icBack = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'icBack'", AppCompatImageView.class);
        target.eyeQuestion = Utils.findRequiredViewAsType(source, R.id.eye_question, "field 'eyeQuestion'", AppCompatImageView.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.eye_tips, "field 'tips'", TextView.class);
        target.jCameraView = Utils.findRequiredViewAsType(source, R.id.jcameraview, "field 'jCameraView'", JCameraView.class);
        // This id comes from gm.android.admin.R, unlike the other views, which use
        // net.zennelia.admin.R.
        target.recyclerView = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.startEyeLayout = Utils.findRequiredViewAsType(source, R.id.start_eye_layout, "field 'startEyeLayout'", LinearLayout.class);
        target.startEye = Utils.findRequiredViewAsType(source, R.id.start_eye, "field 'startEye'", TextView.class);
        // Bound as a plain View, so no cast check is made for this field.
        target.dialogBgView = Utils.findRequiredView(source, R.id.dialog_bg_view, "field 'dialogBgView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        PhotoIdentificationActivity target = this.target;
        // Reading and nulling target before clearing the fields makes a repeated unbind() fail at
        // once instead of clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icBack = null;
        target.eyeQuestion = null;
        target.tips = null;
        target.jCameraView = null;
        target.recyclerView = null;
        target.startEyeLayout = null;
        target.startEye = null;
        target.dialogBgView = null;
    }
}
