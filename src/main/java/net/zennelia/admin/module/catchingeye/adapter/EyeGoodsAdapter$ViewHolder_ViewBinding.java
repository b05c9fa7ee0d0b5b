/*
 * Fills the image, item reference, goods number, category, price and status fields of an
 * EyeGoodsAdapter.ViewHolder from its row view. unbind clears target and then all six fields, and
 * a second call throws.
 */
package net.zennelia.admin.module.catchingeye.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * Binds the fields of EyeGoodsAdapter.ViewHolder to the views of its layout.
 */
public class EyeGoodsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private EyeGoodsAdapter.ViewHolder target;

  @UiThread
  public EyeGoodsAdapter$ViewHolder_ViewBinding(EyeGoodsAdapter.ViewHolder target, View source) {
    this.target = target;

    // image needs the app's FrescoImageView type; the five fields after it are all TextViews.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    // The lookups run top to bottom, so if one fails, the fields after it stay unset.
    target.itemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'itemRef'", TextView.class);
    target.goodsNumber = Utils.findRequiredViewAsType(source, R.id.goods_number, "field 'goodsNumber'", TextView.class);
    target.goodsCategory = Utils.findRequiredViewAsType(source, R.id.goods_category, "field 'goodsCategory'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EyeGoodsAdapter.ViewHolder target = this.target;
    // The first unbind leaves target null, so later calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.itemRef = null;
    target.goodsNumber = null;
    target.goodsCategory = null;
    target.price = null;
    target.status = null;
  }
}
