/*
 * Assigns an image and four text views of an item row to its holder and releases all five in
 * unbind; only the first unbind succeeds.
 */
package net.zennelia.admin.module.customer.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * Binds the fields of GoodsHistoryDetailAdapter.ItemViewHolder to the views of its layout.
 */
public class GoodsHistoryDetailAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GoodsHistoryDetailAdapter.ItemViewHolder target;

  @UiThread
  public GoodsHistoryDetailAdapter$ItemViewHolder_ViewBinding(GoodsHistoryDetailAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Needs a FrescoImageView at image; a plain ImageView there makes the typed lookup throw
    // IllegalStateException.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'itemRef'", TextView.class);
    // color, tvRight and tv_price are read from tv_1, tv_2 and tv_3, so the ids give no hint of
    // which field each fills.
    target.color = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'color'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tvRight'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsHistoryDetailAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any second unbind throws at the null check.
    this.target = null;

    // After these lines the holder refers to none of the row's views.
    target.image = null;
    target.itemRef = null;
    target.color = null;
    target.tvRight = null;
    target.tv_price = null;
  }
}
