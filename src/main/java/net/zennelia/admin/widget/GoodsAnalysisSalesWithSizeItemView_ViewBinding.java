/*
 * Fills the view fields of a GoodsAnalysisSalesWithSizeItemView from its source layout when the
 * binding is built, and unbind() later empties them again. Each lookup is required: it fails when
 * the id has no view of the named class.
 */
package net.zennelia.admin.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * Binds the size container, picture and colour name of GoodsAnalysisSalesWithSizeItemView.
 */
public final class GoodsAnalysisSalesWithSizeItemView_ViewBinding implements Unbinder {
  private GoodsAnalysisSalesWithSizeItemView target;

  @UiThread
  public GoodsAnalysisSalesWithSizeItemView_ViewBinding(GoodsAnalysisSalesWithSizeItemView target,
      View source) {
    this.target = target;

    // The quoted field name is used only in the error message for a failed lookup.
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", LinearLayout.class);
    target.mFivPic = Utils.findRequiredViewAsType(source, gm.android.admin.R.id.fiv_pic, "field 'mFivPic'", FrescoImageView.class);
    target.mTvColorName = Utils.findRequiredViewAsType(source, R.id.tv_color_name, "field 'mTvColorName'", TextView.class);
  }

  @Override
  public void unbind() {
    GoodsAnalysisSalesWithSizeItemView target = this.target;
    // A second unbind() finds target already null and throws, so a binding can be cleared only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mFivPic = null;
    target.mTvColorName = null;
  }
}
