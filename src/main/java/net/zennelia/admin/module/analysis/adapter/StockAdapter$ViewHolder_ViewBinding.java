/*
 * Fetches eight views of a StockAdapter.ViewHolder from its row: a Fresco image, the color name, a
 * nested RecyclerView, three LinearLayouts and two subtotal text views. They stay in the holder
 * until unbind sets each one to null, and a second unbind throws.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of StockAdapter.ViewHolder (what ButterKnife's processor generates for its annotations).
 */
public class StockAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StockAdapter.ViewHolder target;

  @UiThread
  public StockAdapter$ViewHolder_ViewBinding(final StockAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.image, "field 'image'", net.zennelia.admin.widget.fresco.widget.FrescoImageView.class);
    target.colorName = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.colorName, "field 'colorName'", android.widget.TextView.class);
    // totalContent is a RecyclerView inside the row; the binding only stores the reference and
    // sets no adapter or layout manager on it.
    target.totalContent = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.totalContent, "field 'totalContent'", androidx.recyclerview.widget.RecyclerView.class);
    target.sizeLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.sizeLayout, "field 'sizeLayout'", android.widget.LinearLayout.class);
    target.imageLayout = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.imageLayout, "field 'imageLayout'", android.widget.LinearLayout.class);
    // itemSubtotal, sizeLayout and imageLayout are all typed LinearLayout; subtotalSales and
    // subtotalStock are separate TextView lookups and need not be children of itemSubtotal.
    target.itemSubtotal = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.itemSubtotal, "field 'itemSubtotal'", android.widget.LinearLayout.class);
    target.subtotalSales = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.subtotalSales, "field 'subtotalSales'", android.widget.TextView.class);
    target.subtotalStock = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.subtotalStock, "field 'subtotalStock'", android.widget.TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StockAdapter.ViewHolder target = this.target;
    // If an earlier unbind already cleared target there is nothing to undo, so the call throws
    // instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.colorName = null;
    target.totalContent = null;
    target.sizeLayout = null;
    target.imageLayout = null;
    target.itemSubtotal = null;
    target.subtotalSales = null;
    target.subtotalStock = null;
  }
}
