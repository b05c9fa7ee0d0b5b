/*
 * Connects the views of an AllItemViewHolder to its fields. The constructor looks up each id in
 * the given row view and assigns it, and unbind sets every field back to null. The constructor
 * must run before the adapter binds row 0, because the adapter reads these fields with !!. Each
 * binding object can be unbound only once.
 */
package net.zennelia.admin.module.analysis.adapter

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.annotation.UiThread

import butterknife.Unbinder
import butterknife.internal.Utils

import net.zennelia.admin.R

/**
 * Takes the holder to fill and the root view of its inflated layout, and is marked for the UI
 * thread because it reads the view tree.
 */
class `GoodsAnalysisSixStockAdapter$AllItemViewHolder_ViewBinding` @UiThread constructor(target: GoodsAnalysisSixStockAdapter.AllItemViewHolder, view: View) : Unbinder {
  /**
   * Kept only so unbind can reach the holder; it is null once unbind has run.
   */
  private var target: GoodsAnalysisSixStockAdapter.AllItemViewHolder? = null

  init {
    this.target = target

    // findRequiredViewAsType fails if an id is missing from the layout or names a view of another
    // type. A layout edit that drops or retypes one of these ids therefore shows up when the
    // holder is created, not at bind time.
    target.mLLAllNum = Utils.findRequiredViewAsType(view, R.id.ll_all_num, "field 'mLLAllNum'", LinearLayout::class.java)
    target.mTvPreSellStockTitle = Utils.findRequiredViewAsType(view, R.id.tv_pre_sell_stock_title, "field 'mTvPreSellStockTitle'", TextView::class.java)
    target.mTvPreBuyStockTitle = Utils.findRequiredViewAsType(view, R.id.tv_pre_buy_stock_title, "field 'mTvPreBuyStockTitle'", TextView::class.java)
    target.mTvTotalNumTitle = Utils.findRequiredViewAsType(view, R.id.tv_total_num_title, "field 'mTvTotalNumTitle'", TextView::class.java)
    target.mTvOnwayStockTitle = Utils.findRequiredViewAsType(view, R.id.tv_onway_stock_title, "field 'mTvOnwayStockTitle'", TextView::class.java)
    target.mTvSoldStockTitle = Utils.findRequiredViewAsType(view, R.id.tv_sold_stock_title, "field 'mTvSoldStockTitle'", TextView::class.java)
    target.mTvStoreStockTitle = Utils.findRequiredViewAsType(view, R.id.tv_store_stock_title, "field 'mTvStoreStockTitle'", TextView::class.java)
    target.mTvSaleableStockTitle = Utils.findRequiredViewAsType(view, R.id.tv_saleable_stock_title, "field 'mTvSaleableStockTitle'", TextView::class.java)
    target.mTvPreSellStockTotal = Utils.findRequiredViewAsType(view, R.id.tv_pre_sell_stock_total, "field 'mTvPreSellStockTotal'", TextView::class.java)
    target.mTvPreBuyStockTotal = Utils.findRequiredViewAsType(view, R.id.tv_pre_buy_stock_total, "field 'mTvPreBuyStockTotal'", TextView::class.java)
    target.mTvOnwayStockTotal = Utils.findRequiredViewAsType(view, R.id.tv_onway_stock_total, "field 'mTvOnwayStockTotal'", TextView::class.java)
    target.mtvSaleTotal = Utils.findRequiredViewAsType(view, R.id.tv_total_sale, "field 'mtvSaleTotal'", TextView::class.java)
    target.mTvSoldStockTotal = Utils.findRequiredViewAsType(view, R.id.tv_sold_stock_total, "field 'mTvSoldStockTotal'", TextView::class.java)
    target.mTvStoreStockTotal = Utils.findRequiredViewAsType(view, R.id.tv_store_stock_total, "field 'mTvStoreStockTotal'", TextView::class.java)
    target.mTvSaleableStockTotal = Utils.findRequiredViewAsType(view, R.id.tv_saleable_stock_total, "field 'mTvSaleableStockTotal'", TextView::class.java)
  }

  override fun unbind() {
    // A second call throws, because target is already null.
    val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
    // The binding's own reference is cleared before the fields, so afterwards it holds nothing
    // from the holder.
    this.target = null

    target.mLLAllNum = null
    target.mTvPreSellStockTitle = null
    target.mTvPreBuyStockTitle = null
    target.mTvTotalNumTitle = null
    target.mTvOnwayStockTitle = null
    target.mTvSoldStockTitle = null
    target.mTvStoreStockTitle = null
    target.mTvSaleableStockTitle = null
    target.mTvPreSellStockTotal = null
    target.mTvPreBuyStockTotal = null
    target.mTvOnwayStockTotal = null
    target.mtvSaleTotal = null
    target.mTvSoldStockTotal = null
    target.mTvStoreStockTotal = null
    target.mTvSaleableStockTotal = null
  }
}
