/*
 * Fills the four view fields of PrinterLogoEditActivity from its layout and later clears them.
 * Each lookup is required and typed, so a missing view or a view of the wrong class fails at
 * binding time rather than on first use. unbind nulls the fields and may be called only once per
 * binding.
 */
package net.zennelia.admin.module.setting;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.fresco.widget.FrescoImageView;
import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PrinterLogoEditActivity_ViewBinding implements Unbinder {
  private PrinterLogoEditActivity target;

  @UiThread
  public PrinterLogoEditActivity_ViewBinding(PrinterLogoEditActivity target) {
    // Searches the whole window, so every view set through the activity's content view can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PrinterLogoEditActivity_ViewBinding(PrinterLogoEditActivity target, View source) {
    this.target = target;

    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.mImage = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.image, "field 'mImage'", FrescoImageView.class);
    target.mPicCodeContainer = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.pic_code_container, "field 'mPicCodeContainer'", LinearLayout.class);
    target.mPicCode = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.pic_code, "field 'mPicCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PrinterLogoEditActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.mImage = null;
    target.mPicCodeContainer = null;
    target.mPicCode = null;
  }
}
