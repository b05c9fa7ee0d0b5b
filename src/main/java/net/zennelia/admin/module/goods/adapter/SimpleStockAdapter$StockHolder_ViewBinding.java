/*
 * Wires a SimpleStockAdapter.StockHolder to its row view. The constructor stores eleven views
 * found in source in the holder, and unbind sets them all back to null after dropping its own
 * target reference. Views bound as plain View (background, delete and the three lines) are only
 * checked to exist and are not cast to a narrower type.
 */
package net.zennelia.admin.module.goods.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.zennelia.admin.R;
import net.zennelia.admin.widget.BarcodeLayout;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * Binds the fields of SimpleStockAdapter.StockHolder to the views of its layout.
 */
public class SimpleStockAdapter$StockHolder_ViewBinding implements Unbinder {
  private SimpleStockAdapter.StockHolder target;

  @UiThread
  public SimpleStockAdapter$StockHolder_ViewBinding(SimpleStockAdapter.StockHolder target, View source) {
    this.target = target;

    // The field color is filled from the id tv_1; renaming either side alone breaks this pairing.
    target.color = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'color'", TextView.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, R.id.size_layout, "field 'sizeLayout'", LinearLayout.class);
    target.etSingle = Utils.findRequiredViewAsType(source, R.id.et_single, "field 'etSingle'", EditText.class);
    target.stockLayout = Utils.findRequiredViewAsType(source, R.id.stock_layout, "field 'stockLayout'", LinearLayout.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    // findRequiredView only checks that the id exists and does no type cast.
    target.background = Utils.findRequiredView(source, R.id.background, "field 'background'");
    target.barcodeLayout = Utils.findRequiredViewAsType(source, R.id.barcode_layout, "field 'barcodeLayout'", BarcodeLayout.class);
    target.delete = Utils.findRequiredView(source, R.id.delete, "field 'delete'");
    target.line1 = Utils.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line2 = Utils.findRequiredView(source, R.id.line2, "field 'line2'");
    target.line3 = Utils.findRequiredView(source, R.id.line3, "field 'line3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SimpleStockAdapter.StockHolder target = this.target;
    // target was copied to a local and then nulled, so a repeat call stops here before touching
    // the holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.color = null;
    target.sizeLayout = null;
    target.etSingle = null;
    target.stockLayout = null;
    target.image = null;
    target.background = null;
    target.barcodeLayout = null;
    target.delete = null;
    target.line1 = null;
    target.line2 = null;
    target.line3 = null;
  }
}
