/*
 * Binds a BarCodeAdapter row: the TextWatcherEditText with id barcode, the size text, and the
 * RelativeLayout with id item_layout, which is stored in the field named linearLayout.
 */
package net.zennelia.admin.module.goods.adapter;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.zennelia.admin.R;
import net.zennelia.admin.widget.TextWatcherEditText;

/**
 * Binds the fields of BarCodeAdapter.ViewHolder to the views of its layout.
 */
public class BarCodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BarCodeAdapter.ViewHolder target;

  /**
   * Called on the main thread with the row's inflated view; a missing id or a view of another
   * class throws IllegalStateException, so all three ids must be in that layout.
   */
  @UiThread
  public BarCodeAdapter$ViewHolder_ViewBinding(BarCodeAdapter.ViewHolder target, View source) {
    this.target = target;

    target.barcode = Utils.findRequiredViewAsType(source, R.id.barcode, "field 'barcode'", TextWatcherEditText.class);
    target.size = Utils.findRequiredViewAsType(source, R.id.size, "field 'size'", TextView.class);
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.item_layout, "field 'linearLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BarCodeAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.barcode = null;
    target.size = null;
    target.linearLayout = null;
  }
}
