/*
 * Connects PdfActivity's toolbar and PDF container fields to their views by id, and clears them
 * again on unbind. The one-argument constructor looks the views up in the activity window's decor
 * view.
 */
package net.zennelia.admin.module.pdf;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.toolbar.DKToolbar;

public class PdfActivity_ViewBinding implements Unbinder {
  private PdfActivity target;

  @UiThread public PdfActivity_ViewBinding(PdfActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread public PdfActivity_ViewBinding(PdfActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has a different type, so
    // the layout must contain both views.
    target.mDKToolbar = Utils.findRequiredViewAsType(source, R.id.dk_toolbar, "field 'mDKToolbar'", DKToolbar.class);
    target.pdfView = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.pdfView, "field 'pdfView'", FrameLayout.class);
  }

  @Override @CallSuper public void unbind() {
    PdfActivity target = this.target;
    // A second call to unbind() throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDKToolbar = null;
    target.pdfView = null;
  }
}
