/*
 * Connects a history goods row's image and four text views, and clears them on unbind. The
 * constructor runs on the UI thread; a second unbind throws.
 */
package net.zennelia.admin.module.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * Binds the views of HistoryGoodsItemHolder (what ButterKnife's processor generates for its annotations).
 */
public class HistoryGoodsItemHolder_ViewBinding implements Unbinder {
  private HistoryGoodsItemHolder target;

  @UiThread
  public HistoryGoodsItemHolder_ViewBinding(HistoryGoodsItemHolder target, View source) {
    this.target = target;

    // The image must be a FrescoImageView, otherwise the cast check throws IllegalStateException
    // naming 'image'.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'itemRef'", TextView.class);
    // The generic ids map by position: tv_1 backs color, tv_2 backs tvRight and tv_3 backs
    // tv_price.
    target.color = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'color'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tvRight'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HistoryGoodsItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field first makes a repeated unbind throw.
    this.target = null;

    target.image = null;
    target.itemRef = null;
    target.color = null;
    target.tvRight = null;
    target.tv_price = null;
  }
}
