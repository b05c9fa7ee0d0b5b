/*
 * Fills the five view fields of one declared-goods row from the row view and clears all of them on
 * unbind, which may run only once.
 */
package net.zennelia.admin.module.declaration;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of DeclarationGoodAdapter's row holder (what ButterKnife's processor generates for its annotations).
 */
public class DeclarationGoodAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DeclarationGoodAdapter.ViewHolder target;

  @UiThread
  public DeclarationGoodAdapter$ViewHolder_ViewBinding(final DeclarationGoodAdapter.ViewHolder target, View source) {
    this.target = target;

    // The image field needs the app's FrescoImageView at the id image; a plain ImageView there
    // makes the lookup throw.
    target.image = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.image, "field 'image'", net.zennelia.admin.widget.fresco.widget.FrescoImageView.class);
    // shop_id must be an ABCDTextView here, while the declaration order row binds the same id as a
    // plain TextView.
    target.shopId = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.shop_id, "field 'shopId'", net.zennelia.admin.widget.ABCDTextView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.item_ref, "field 'itemRef'", android.widget.TextView.class);
    target.tvNum = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.tv_num, "field 'tvNum'", android.widget.TextView.class);
    // The field unshelf and the id unshelf_mark have different names, so renaming either one means
    // changing this line.
    target.unshelf = Utils.findRequiredViewAsType(source, net.zennelia.admin.R.id.unshelf_mark, "field 'unshelf'", android.widget.ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeclarationGoodAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.shopId = null;
    target.itemRef = null;
    target.tvNum = null;
    target.unshelf = null;
  }
}
