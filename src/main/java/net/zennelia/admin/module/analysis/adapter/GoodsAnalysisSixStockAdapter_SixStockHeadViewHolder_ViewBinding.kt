/*
 * Connects the views of a SixStockHeadViewHolder to its fields, including the picture as a
 * FrescoImageView and the bottom line as a plain View. The constructor fills every field from the
 * given row view, and unbind nulls them all again. The adapter reads these fields with !!, so this
 * binding must run before the head row is bound, and it can be unbound only once.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import gm.android.admin.R

import net.zennelia.admin.widget.fresco.widget.FrescoImageView

/**
 * Takes the head holder and the root of the item_goods_analysis_sales_no_size row it was created
 * from.
 */
class `GoodsAnalysisSixStockAdapter$SixStockHeadViewHolder_ViewBinding` @UiThread constructor(target: GoodsAnalysisSixStockAdapter.SixStockHeadViewHolder, view: View) : Unbinder {
  private var target: GoodsAnalysisSixStockAdapter.SixStockHeadViewHolder? = null

  init {
    this.target = target

    // The unqualified R here is the imported one, while every other id below is written with its
    // full package. Changing the import therefore changes only this lookup.
    target.mFivPic = Utils.findRequiredViewAsType(view, R.id.fiv_pic, "field 'mFivPic'", FrescoImageView::class.java)
    target.mTvColorName = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_color_name, "field 'mTvColorName'", TextView::class.java)
    target.mTvGoodsSn = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_goods_sn, "field 'mTvGoodsSn'", TextView::class.java)
    target.mTvAllNum = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_all_num, "field 'mTvAllNum'", TextView::class.java)
    target.mLLSixStock = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.ll_six_stock, "field 'mLLSixStock'", LinearLayout::class.java)
    target.mTvSizeName = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_size_name, "field 'mTvSizeName'", TextView::class.java)
    target.mTvPreSellStockNum = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_pre_sell_stock_num, "field 'mTvPreSellStockNum'", TextView::class.java)
    target.mTvPreBuyStockNum = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_pre_buy_stock_num, "field 'mTvPreBuyStockNum'", TextView::class.java)
    target.mtvTotalSaleNum = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_total_sale_num, "field 'mtvTotalSaleNum'", TextView::class.java)
    target.mTvOnwayStockNum = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_onway_stock_num, "field 'mTvOnwayStockNum'", TextView::class.java)
    target.mTvSoldStockNum = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_sold_stock_num, "field 'mTvSoldStockNum'", TextView::class.java)
    target.mTvStoreStockNum = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_store_stock_num, "field 'mTvStoreStockNum'", TextView::class.java)
    target.mTvSaleableStockNum = Utils.findRequiredViewAsType(view, net.zennelia.admin.R.id.tv_saleable_stock_num, "field 'mTvSaleableStockNum'", TextView::class.java)
    // The bottom line is a plain View, so it uses findRequiredView with no type cast.
    target.mVBottomLine = Utils.findRequiredView(view, net.zennelia.admin.R.id.v_bottom_line, "field 'mVBottomLine'")
  }

  override fun unbind() {
    // A second unbind throws, because target is already null.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    // Cleared before the fields so the binding keeps no reference to the holder.
    this.target = null

    target.mFivPic = null
    target.mTvColorName = null
    target.mTvGoodsSn = null
    target.mTvAllNum = null
    target.mLLSixStock = null
    target.mTvSizeName = null
    target.mTvPreSellStockNum = null
    target.mTvPreBuyStockNum = null
    target.mtvTotalSaleNum = null
    target.mTvOnwayStockNum = null
    target.mTvSoldStockNum = null
    target.mTvStoreStockNum = null
    target.mTvSaleableStockNum = null
    target.mVBottomLine = null
  }
}
