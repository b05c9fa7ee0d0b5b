/*
 * Connects the views of a SixStockItemViewHolder, used for SKU and subtotal rows, to its fields.
 * The constructor fills all nine fields from the inflated row, and unbind nulls them again. The
 * binding must run before the adapter binds the row, since the adapter uses !! on every field, and
 * it can be unbound only once.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R

class `GoodsAnalysisSixStockAdapter$SixStockItemViewHolder_ViewBinding` @UiThread constructor(target: GoodsAnalysisSixStockAdapter.SixStockItemViewHolder, view: View) : Unbinder {
  private var target: GoodsAnalysisSixStockAdapter.SixStockItemViewHolder? = null

  init {
    this.target = target

    // Each lookup fails at construction if its id is missing from item_goods_analysis_stock_num or
    // has the wrong view type.
    target.mTvSizeName = Utils.findRequiredViewAsType(view, R.id.tv_size_name, "field 'mTvSizeName'", TextView::class.java)
    target.mTvPreSellStockNum = Utils.findRequiredViewAsType(view, R.id.tv_pre_sell_stock_num, "field 'mTvPreSellStockNum'", TextView::class.java)
    target.mTvPreBuyStockNum = Utils.findRequiredViewAsType(view, R.id.tv_pre_buy_stock_num, "field 'mTvPreBuyStockNum'", TextView::class.java)
    target.mtvTotalSaleNum = Utils.findRequiredViewAsType(view, R.id.tv_total_sale_num, "field 'mtvTotalSaleNum'", TextView::class.java)
    target.mTvOnwayStockNum = Utils.findRequiredViewAsType(view, R.id.tv_onway_stock_num, "field 'mTvOnwayStockNum'", TextView::class.java)
    target.mTvSoldStockNum = Utils.findRequiredViewAsType(view, R.id.tv_sold_stock_num, "field 'mTvSoldStockNum'", TextView::class.java)
    target.mTvStoreStockNum = Utils.findRequiredViewAsType(view, R.id.tv_store_stock_num, "field 'mTvStoreStockNum'", TextView::class.java)
    target.mTvSaleableStockNum = Utils.findRequiredViewAsType(view, R.id.tv_saleable_stock_num, "field 'mTvSaleableStockNum'", TextView::class.java)
    // Looked up without a type cast, because the field is a plain View.
    target.mVBottomLine = Utils.findRequiredView(view, R.id.v_bottom_line, "field 'mVBottomLine'")
  }

  override fun unbind() {
    // Throws on a second call, because target is already null.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    this.target = null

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
