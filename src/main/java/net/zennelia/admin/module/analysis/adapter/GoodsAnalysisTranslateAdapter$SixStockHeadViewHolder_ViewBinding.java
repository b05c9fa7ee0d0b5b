/*
 * Binds the views of a color group's head row into a SixStockHeadViewHolder and releases them
 * again. The constructor looks up each id under the row's root view and writes the result straight
 * into the holder's fields. unbind clears those same fields and the stored target. Each instance
 * binds once when constructed; a second unbind throws because the target is already null.
 */
package net.zennelia.admin.module.analysis.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import gm.android.admin.R;

import net.zennelia.admin.widget.fresco.widget.FrescoImageView;

/**
 * View Holder Binding for {@code SixStockHeadViewHolder} in {@code GoodsAnalysisTranslateAdapter}.
 */
public final class GoodsAnalysisTranslateAdapter$SixStockHeadViewHolder_ViewBinding implements Unbinder {

    /**
     * Holder being filled in; kept so unbind can reach it, and set to null once unbind has run.
     */
    private GoodsAnalysisTranslateAdapter.SixStockHeadViewHolder target;

    /**
     * Each findRequired lookup throws if its id is absent under view, so the row layout must
     * contain every one of these ids.
     */
    @UiThread
    public GoodsAnalysisTranslateAdapter$SixStockHeadViewHolder_ViewBinding(
            GoodsAnalysisTranslateAdapter.SixStockHeadViewHolder target, View view) {
        this.target = target;

        // fiv_pic resolves through the imported gm.android.admin.R, and every other id is
        // qualified with net.zennelia.admin.R, matching the Kotlin annotations.
        target.mFivPic = Utils.findRequiredViewAsType(view, R.id.fiv_pic, "field 'mFivPic'", FrescoImageView.class);
        target.mTvColorName = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_color_name, "field 'mTvColorName'", TextView.class);
        target.mTvGoodsSn = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_goods_sn, "field 'mTvGoodsSn'", TextView.class);
        target.mTvAllNum = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_all_num, "field 'mTvAllNum'", TextView.class);
        target.mLLSixStock = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.ll_six_stock, "field 'mLLSixStock'", LinearLayout.class);
        target.mTvSizeName = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_size_name, "field 'mTvSizeName'", TextView.class);
        target.tvTransferOutNum = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_transfer_out_num, "field 'tvTransferOutNum'", TextView.class);
        target.tvTransferInNum = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_transfer_in_num, "field 'tvTransferInNum'", TextView.class);
        // The bottom line is only ever toggled for visibility, so it is looked up as a plain View
        // with no type check.
        target.mVBottomLine = Utils.findRequiredView(view, net.zennelia.admin.R.id.v_bottom_line, "field 'mVBottomLine'");
    }

    @Override
    public void unbind() {
        // The field is read into a local so the null check and the clearing below work on the same
        // reference.
        GoodsAnalysisTranslateAdapter.SixStockHeadViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before the fields makes any later unbind call throw instead of
        // running again.
        this.target = null;

        // Dropping each view reference releases the row's views from the holder while the holder
        // object itself may live on.
        target.mFivPic = null;
        target.mTvColorName = null;
        target.mTvGoodsSn = null;
        target.mTvAllNum = null;
        target.mLLSixStock = null;
        target.mTvSizeName = null;
        target.tvTransferOutNum = null;
        target.tvTransferInNum = null;
        target.mVBottomLine = null;
    }
}
