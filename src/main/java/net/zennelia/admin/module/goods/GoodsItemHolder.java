/*
 * Row holder for the goods list that binds its selection radio, image, shop id, text cells, mark
 * icons and right-hand block from the row view when it is built. An adapter then fills the row
 * through these public fields.
 */
package net.zennelia.admin.module.goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import net.zennelia.admin.R;
import net.zennelia.admin.widget.ABCDTextView;
import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

public class GoodsItemHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.radio)
  public RadioButton radio;
  @BindView(R.id.image)
  public FrescoImageView image;
  @BindView(R.id.shop_id)
  public ABCDTextView shopId;
  /**
   * The field named tvRight is bound to R.id.tv_3.
   */
  @BindView(R.id.tv_3)
  public TextView tvRight;
  @BindView(R.id.item_ref)
  public TextView itemRef;
  @BindView(R.id.tv_1)
  public TextView tv1;
  @BindView(R.id.tv_2)
  public TextView tv2;
  /**
   * Bound as a plain View with no class check, unlike the other fields.
   */
  @BindView(R.id.marks)
  public View marks;

  @BindView(R.id.hot_mark)
  public ImageView hotMark;
  @BindView(R.id.unshelf_mark)
  public ImageView unshelfMark;
  @BindView(R.id.tv_denominator)
  public TextView mTvDenominator;
  @BindView(R.id.iv_score_line)
  public ImageView mIvScoreLine;
  @BindView(R.id.ll_right)
  public LinearLayout mLLRight;

  public GoodsItemHolder(View itemView) {
    super(itemView);
    // All @BindView fields are filled here, so a row layout that lacks any of these ids makes the
    // constructor throw.
    ButterKnife.bind(this, itemView);
  }
}
