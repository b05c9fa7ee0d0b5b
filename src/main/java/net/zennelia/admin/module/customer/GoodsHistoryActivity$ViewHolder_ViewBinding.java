/*
 * Assigns an image, four text views and a right-side layout from a row view to a holder, then
 * nulls all six in unbind. Several field names differ from their ids, so renaming an id means
 * changing its lookup here, not the field name.
 */
package net.zennelia.admin.module.customer;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * Binds the fields of GoodsHistoryActivity.ViewHolder to the views of its layout.
 */
public class GoodsHistoryActivity$ViewHolder_ViewBinding implements Unbinder {
  private GoodsHistoryActivity.ViewHolder target;

  @UiThread
  public GoodsHistoryActivity$ViewHolder_ViewBinding(GoodsHistoryActivity.ViewHolder target, View source) {
    this.target = target;

    // Must be a FrescoImageView, not just any image view, or the typed lookup throws
    // IllegalStateException.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'itemRef'", TextView.class);
    // The field color is filled from the view with id tv_1; tvRight and tv_price likewise come
    // from tv_2 and tv_3.
    target.color = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'color'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tvRight'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_price'", TextView.class);
    // rightLayout must be a LinearLayout at ll_right for the cast to pass.
    target.rightLayout = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'rightLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsHistoryActivity.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first so a repeated unbind throws rather than clearing the holder twice.
    this.target = null;

    target.image = null;
    target.itemRef = null;
    target.color = null;
    target.tvRight = null;
    target.tv_price = null;
    target.rightLayout = null;
  }
}
