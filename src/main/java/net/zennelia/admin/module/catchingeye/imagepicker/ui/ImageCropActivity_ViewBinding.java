/*
 * Fills ImageCropActivity's bound view fields and clears them again. The one-argument constructor
 * uses the window's decor view as the lookup root. The two-argument one finds each view by id,
 * checks its type and assigns it to the matching field.
 */
package net.zennelia.admin.module.catchingeye.imagepicker.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;

public class ImageCropActivity_ViewBinding implements Unbinder {
  private ImageCropActivity target;

  @UiThread
  public ImageCropActivity_ViewBinding(ImageCropActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageCropActivity_ViewBinding(ImageCropActivity target, View source) {
    this.target = target;

    // Each lookup is required: an absent id or a wrong view type makes findRequiredViewAsType
    // fail, and the quoted field name appears in its message.
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", TextView.class);
    target.reduction = Utils.findRequiredViewAsType(source, R.id.reduction, "field 'reduction'", TextView.class);
    target.confirm = Utils.findRequiredViewAsType(source, R.id.confirm, "field 'confirm'", TextView.class);
    target.rotate = Utils.findRequiredViewAsType(source, R.id.rotate, "field 'rotate'", ImageView.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.cv_crop_image_container, "field 'container'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageCropActivity target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cancel = null;
    target.reduction = null;
    target.confirm = null;
    target.rotate = null;
    target.container = null;
  }
}
