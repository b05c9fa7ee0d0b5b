/*
 * Drives the goods trading-analysis detail screen by sitting between the presenter and the
 * activity. initView creates the row list and an adapter built on it. doRequest asks the presenter
 * for a page. updateView fills the total labels, appends the page and sets the last-page flag.
 * onItemClick opens the tapped row's document. initView must run first, because the other methods
 * depend on listBeans and activity.adapter.
 */
package net.zennelia.admin.module.analysis

import android.annotation.SuppressLint
import android.content.Intent
import java.math.BigDecimal

import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisDetailAdapter
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.lib.core.bean.Environment
import net.zennelia.lib.core.bean.GoodsAnalysisDetailResponse
import net.zennelia.lib.core.bean.Order
import net.zennelia.lib.core.bean.Response

class TradingAnalysisHandler(val presenter: GoodsAnalysisDetailPresenter, val activity: GoodsAnalysisDetailActivity) : IAnalysisDetailHandler {

    /**
     * Same list instance handed to the adapter in initView; doRequest and updateView change it in
     * place and then notify the adapter.
     */
    var listBeans: MutableList<GoodsAnalysisDetailResponse.ListBean>? = null
    override fun initView() {
        listBeans = ArrayList()
        activity.adapter = GoodsAnalysisDetailAdapter(activity, listBeans)
    }

    override fun doRequest(firstPager: Boolean) {
        // A first-page request empties the list and refreshes the adapter before asking, so the
        // later updateView appends to an empty list.
        if (firstPager) {
            listBeans?.clear()
            activity.adapter?.notifyDataSetChanged()
        }
        presenter.goodsAnalysisDetailData(activity.arguments, activity.refreshConfig.pagerIndex, activity.refreshConfig.pagerSize, activity.currentType)
    }

    override fun onItemClick(position: Int) {
        // 判断店员是否有权限
        val environment: Environment = DataManager.getInstance().environment
        // Returns without opening anything when the environment is a goods manager and
        // goodsTranRecordEnable() is true.
        if (environment.isGoodsManager && DataManager.getInstance().environment.goodsTranRecordEnable()) return
        // position must index listBeans; the !! throws if initView has not run.
        val bean: GoodsAnalysisDetailResponse.ListBean = listBeans!![position]
        // Rows without a docId are not clickable.
        if (bean.docId != null) {
            val intent: Intent = NWebActivity.viewOrder(activity, Order(bean.docId, bean.docNumber))
            activity.startActivity(intent)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun updateView(res: Response, type: Int) {
        val response: GoodsAnalysisDetailResponse = res as GoodsAnalysisDetailResponse
        val goodsData: GoodsAnalysisDetailResponse.TotalBean? = response.getTotal()
        if (goodsData != null) {
            // Only currentType 1 and 2 set the labels; any other type leaves them unchanged. Each
            // label reads "title:value", with the value formatted by the quantity or price
            // precision strategy.
            if (1 == activity.currentType) { // 销售
                activity.mTvTotalLeft.text = String.format("%s%s%s", activity.getString(R.string.Option_stock_saleGoodsNumber),
                        ":", PrecisionStrategyHelper.stringToString(goodsData.totalQuantity,  BigDecimal.ZERO,
                                PrecisionAndStrategy.QUANTITY))
                activity.mTvTotalRight.text = String.format("%s%s%s", activity.getString(R.string.Option_stock_saleMoneyTotal),
                        ":", PrecisionStrategyHelper.stringToString(goodsData.totalPrice,  BigDecimal.ZERO, PrecisionAndStrategy.PRICE))
            } else if (2 == activity.currentType) {    // 采购
                activity.mTvTotalLeft.text = String.format("%s%s%s",   activity.getString(R.string.Supply_totalGetNumber),
                        ":", PrecisionStrategyHelper.stringToString(goodsData.totalQuantity,  BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY))
                activity.mTvTotalRight.text = String.format("%s%s%s",   activity.getString(R.string.Supply_totalGerPrice),
                        ":", PrecisionStrategyHelper.stringToString(goodsData.totalPrice,  BigDecimal.ZERO, PrecisionAndStrategy.PRICE))
            }
        }
        // A short page marks the end: with pagerSize 20, a page of 12 gives true. A null list
        // counts as 0, so it also ends paging.
        activity.isLast = (response.getList()?.size ?: 0) < activity.refreshConfig.pagerSize
        // Appends after the end check, so pages build up until the next first-page request clears
        // them.
        response.getList()?.let { listBeans?.addAll(it) }
        activity.adapter?.notifyDataSetChanged()
    }

    /**
     * No toolbar setup is done for this handler.
     */
    override fun initToolbar() {

    }

}
