/*
 * Fills each view field of a GoodsItemHolder from the row view by id and expected class, and sets
 * all of them back to null on unbind. The constructor is marked for the UI thread. unbind can
 * succeed once per instance, and afterwards the holder's fields are null.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class GoodsItemHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private GoodsItemHolder target;

  @UiThread
  public GoodsItemHolder_ViewBinding(GoodsItemHolder target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing under source or the view has another class, so a
    // mismatched row layout fails when the holder is bound rather than when a field is first used.
    target.radio = Utils.findRequiredViewAsType(source, R.id.radio, "field 'radio'", RadioButton.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", FrescoImageView.class);
    target.shopId = Utils.findRequiredViewAsType(source, R.id.shop_id, "field 'shopId'", ABCDTextView.class);
    // tv_3 goes to tvRight, while tv_1 and tv_2 keep matching names.
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tvRight'", TextView.class);
    target.itemRef = Utils.findRequiredViewAsType(source, R.id.item_ref, "field 'itemRef'", TextView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    // findRequiredView checks only that the id exists, matching the plain View type of marks.
    target.marks = Utils.findRequiredView(source, R.id.marks, "field 'marks'");
    target.hotMark = Utils.findRequiredViewAsType(source, R.id.hot_mark, "field 'hotMark'", ImageView.class);
    target.unshelfMark = Utils.findRequiredViewAsType(source, R.id.unshelf_mark, "field 'unshelfMark'", ImageView.class);
    target.mTvDenominator = Utils.findRequiredViewAsType(source, R.id.tv_denominator, "field 'mTvDenominator'", TextView.class);
    target.mIvScoreLine = Utils.findRequiredViewAsType(source, R.id.iv_score_line, "field 'mIvScoreLine'", ImageView.class);
    target.mLLRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'mLLRight'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoodsItemHolder target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the holder no longer refers to any view of its row.
    target.radio = null;
    target.image = null;
    target.shopId = null;
    target.tvRight = null;
    target.itemRef = null;
    target.tv1 = null;
    target.tv2 = null;
    target.marks = null;
    target.hotMark = null;
    target.unshelfMark = null;
    target.mTvDenominator = null;
    target.mIvScoreLine = null;
    target.mLLRight = null;
  }
}
