/*
 * Finds the one image view of the printer logo upload screen in the activity's window, keeps it in
 * image, and clears it on unbind. The activity's layout must be set before binding, or the
 * required lookup throws.
 */
package net.zennelia.admin.module.setting;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of PrinterLogoUploadActivity (what ButterKnife's processor generates for its annotations).
 */
public class PrinterLogoUploadActivity_ViewBinding implements Unbinder {
  private PrinterLogoUploadActivity target;

  @UiThread
  public PrinterLogoUploadActivity_ViewBinding(PrinterLogoUploadActivity target) {
    // The decor view is used as the root, so the whole window is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterLogoUploadActivity_ViewBinding(final PrinterLogoUploadActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.image, "field 'image'", android.widget.ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterLogoUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
