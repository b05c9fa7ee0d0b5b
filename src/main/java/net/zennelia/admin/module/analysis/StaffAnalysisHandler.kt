/*
 * Fills the goods-analysis detail screen with staff rows. It pages through
 * GoodsAnalysisDetailPresenter and appends each response to a list that the activity's adapter
 * shares. When currentType is 5 it also shows sale totals. Tapping a row that has a docId opens
 * the matching order in NWebActivity.
 */
package net.zennelia.admin.module.analysis

import java.math.BigDecimal

import net.zennelia.admin.R
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisStaffItemAdapter
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.module.web.NWebActivity
import net.zennelia.lib.core.bean.GoodsAnalysisStaffResponse
import net.zennelia.lib.core.bean.Order
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.StaffDetailBean

class StaffAnalysisHandler(val presenter: GoodsAnalysisDetailPresenter,val activity: GoodsAnalysisDetailActivity):IAnalysisDetailHandler {

    /**
     * Created in initView and passed to the adapter, so initView must run before the other
     * methods. updateView appends to this same list and then notifies the adapter.
     */
    private var listBeans:MutableList<StaffDetailBean>?=null

    override fun initView() {
        listBeans = ArrayList()
        activity.adapter = GoodsAnalysisStaffItemAdapter(activity, listBeans)
    }

    override fun initToolbar() {
    }

    override fun doRequest(firstPager: Boolean) {
        // Clearing the list and refreshing the adapter before a first-page request stops old rows
        // from staying above the newly appended page.
        if (firstPager) {
            listBeans?.clear()
            activity.adapter?.notifyDataSetChanged()
        }
        presenter.goodsAnalysisForStaff(activity.arguments, activity.refreshConfig.pagerIndex, activity.refreshConfig.pagerSize, activity.currentType)
    }

    override fun onItemClick(position: Int) {
        val bean = listBeans!![position]
        // Rows without a docId ignore clicks.
        if (null != bean.docId) {
            val intent = NWebActivity.viewOrder(activity, Order(bean.docId, bean.docNumber))
            activity.startActivity(intent)
        }
    }

    override fun updateView(res: Response, type: Int) {
        val response = res as GoodsAnalysisStaffResponse
        // Only type 5 fills the two total labels, formatted like "label:value". The quantity uses
        // QUANTITY precision, the price uses PRICE precision, and BigDecimal.ZERO is passed as the
        // default.
        if (5 == activity.currentType) {
            activity.mTvTotalLeft.text = String.format("%s%s%s", activity.getString(R.string.Option_stock_saleGoodsNumber), ":", PrecisionStrategyHelper.stringToString(response.total?.saleQuantityTotal, BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY))
            activity.mTvTotalRight.text = String.format("%s%s%s", activity.getString(R.string.Option_stock_saleMoneyTotal), ":", PrecisionStrategyHelper.stringToString(response.total?.salePriceTotal, BigDecimal.ZERO, PrecisionAndStrategy.PRICE))
        }
        // With a page size of 20, a page of 12 rows marks the end. A full page of 20 leaves isLast
        // false, so another page can still be requested.
        activity.isLast = response.list!!.size < activity.refreshConfig.pagerSize
        listBeans?.addAll(response.list)
        if (null != activity.adapter) {
            activity.adapter!!.notifyDataSetChanged()
        }
    }
}
