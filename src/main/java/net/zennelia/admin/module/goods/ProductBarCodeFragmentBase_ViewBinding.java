/*
 * Fills the fragment's four view fields from a root view and clears them again. Each lookup goes
 * through findRequiredViewAsType, which throws if a view is absent or has another type. The
 * recyclerView id comes from gm.android.admin.R and the other ids come from net.zennelia.admin.R.
 * unbind may run only once, because it drops the stored target before nulling the fields, so a
 * second call throws IllegalStateException.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ViewfinderView;

public class ProductBarCodeFragmentBase_ViewBinding implements Unbinder {
  private ProductBarCodeFragmentBase target;

  @UiThread
  public ProductBarCodeFragmentBase_ViewBinding(ProductBarCodeFragmentBase target, View source) {
    this.target = target;

    target.layout = Utils.findRequiredViewAsType(source, R.id.layout, "field 'layout'", RelativeLayout.class);
    target.barcodeView = Utils.findRequiredViewAsType(source, R.id.barcode_scanner, "field 'barcodeView'", DecoratedBarcodeView.class);
    target.mFinderView = Utils.findRequiredViewAsType(source, R.id.viewfinder_view, "field 'mFinderView'", ViewfinderView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductBarCodeFragmentBase target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.barcodeView = null;
    target.mFinderView = null;
    target.recyclerView = null;
  }
}
