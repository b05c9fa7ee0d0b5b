/*
 * Looks up the scanner view, the viewfinder overlay and the close image of a BarcodeFragmentBase's
 * layout by id, checks each view's type and stores it in the matching field; unbind() clears those
 * fields again.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import net.zennelia.admin.R;
import net.zennelia.admin.widget.StateImageView;
import net.zennelia.admin.widget.ViewfinderView;

/**
 * Binds the fields of BarcodeFragmentBase to the views of its layout.
 */
public class BarcodeFragmentBase_ViewBinding implements Unbinder {
  private BarcodeFragmentBase target;

  @UiThread
  public BarcodeFragmentBase_ViewBinding(BarcodeFragmentBase target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when source
    // has no view with that id.
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    target.mFinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mFinderView'", ViewfinderView.class);
    target.stateImageView = Utils.findRequiredViewAsType(source, R.id.close, "field 'stateImageView'", StateImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarcodeFragmentBase target = this.target;
    // A second unbind() fails here, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcodeView = null;
    target.mFinderView = null;
    target.stateImageView = null;
  }
}
