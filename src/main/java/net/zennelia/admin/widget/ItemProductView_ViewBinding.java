/*
 * Binds ItemProductView's annotated fields to the views in a source view and clears them again.
 * The constructor looks up each id and assigns the typed view to the matching field. unbind nulls
 * those fields and can succeed only once per binder.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class ItemProductView_ViewBinding implements Unbinder {
  private ItemProductView target;

  @UiThread
  public ItemProductView_ViewBinding(ItemProductView target) {
    // The single-argument form uses the target itself as the source, since ItemProductView is a
    // View holding its inflated children.
    this(target, target);
  }

  @UiThread
  public ItemProductView_ViewBinding(ItemProductView target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view is not of the given class. The string
    // names the field for that error message.
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", FrescoImageView.class);
    target.mShopId = Utils.findRequiredViewAsType(source, R.id.shop_id, "field 'mShopId'", ABCDTextView.class);
    target.mItemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'mItemRef'", TextView.class);
    target.mSpace = Utils.findRequiredViewAsType(source, R.id.space, "field 'mSpace'", Space.class);
    target.mTvLeft = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'mTvLeft'", TextView.class);
    target.mTvCenter = Utils.findRequiredViewAsType(source, R.id.tv_center, "field 'mTvCenter'", TextView.class);
    target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
    target.mTvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'mTvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemProductView target = this.target;
    // A second call to unbind throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the binder does not keep the view
    // alive afterward.
    this.target = null;

    target.mImage = null;
    target.mShopId = null;
    target.mItemRef = null;
    target.mSpace = null;
    target.mTvLeft = null;
    target.mTvCenter = null;
    target.mTvRight = null;
    target.mTvMore = null;
  }
}
