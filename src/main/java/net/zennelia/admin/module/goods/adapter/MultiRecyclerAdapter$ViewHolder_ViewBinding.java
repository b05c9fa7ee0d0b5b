/*
 * Wires a MultiRecyclerAdapter.ViewHolder to its item view. The constructor finds the image and
 * cover views in source and stores them in the holder, and unbind sets both back to null. The
 * holder's fields are usable only between these two calls, and unbind may run only once.
 */
package net.zennelia.admin.module.goods.adapter;

import android.view.View;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * Binds the fields of MultiRecyclerAdapter.ViewHolder to the views of its layout.
 */
public class MultiRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run; the check in unbind relies on this to reject a second call.
   */
  private MultiRecyclerAdapter.ViewHolder target;

  @UiThread
  public MultiRecyclerAdapter$ViewHolder_ViewBinding(MultiRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Throws IllegalStateException naming the field if source lacks the id or the view found there
    // is of another type.
    target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", FrescoImageView.class);
    target.itemCover = Utils.findRequiredViewAsType(source, R.id.item_cover, "field 'itemCover'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MultiRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImage = null;
    target.itemCover = null;
  }
}
