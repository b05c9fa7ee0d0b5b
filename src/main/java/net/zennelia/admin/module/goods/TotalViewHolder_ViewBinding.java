/*
 * Stores the two TextViews with ids tv_1 and tv_2 of a TotalViewHolder's item view into its tv1
 * and tv2 fields; unbind() drops them and may be called once.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.zennelia.admin.R;

/**
 * Binds the fields of TotalViewHolder to the views of its layout.
 */
public class TotalViewHolder_ViewBinding implements Unbinder {
  private TotalViewHolder target;

  @UiThread
  public TotalViewHolder_ViewBinding(TotalViewHolder target, View source) {
    // The binding keeps the holder only until unbind(), which needs it to null the fields.
    this.target = target;

    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TotalViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv1 = null;
    target.tv2 = null;
  }
}
