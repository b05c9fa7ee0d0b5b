/*
 * Drives the client or supplier list on the goods analysis detail screen for the activity it is
 * given. initView creates the clientBeans list and hands that same instance to the adapter.
 * doRequest asks the presenter for customer data when currentType is 3 or supplier data when it is
 * 4, and updateView appends each returned page, fills the totals and sets isLast. In the customer
 * view the toolbar icon switches between show modes and reloads from the first page. initView must
 * run first, because onItemClick dereferences clientBeans with !!.
 */
package net.zennelia.admin.module.analysis

import android.content.Intent
import android.os.Bundle
import android.view.View
import net.zennelia.admin.R
import net.zennelia.admin.helper.PluginCheckHelper
import net.zennelia.admin.module.analysis.adapter.GoodsAnalysisClientDetailAdapter
import net.zennelia.admin.module.customer.GoodsHistoryDetailActivity
import net.zennelia.admin.module.goods.GoodsManager
import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.DrawerFilterSelectedBean
import net.zennelia.lib.core.bean.GoodsAnalysisCustomerDetailResponse
import net.zennelia.lib.core.bean.Response

/**
 * 客户
 */
class ClientAnalysisHandler(val presenter: GoodsAnalysisDetailPresenter, val activity: GoodsAnalysisDetailActivity) : IAnalysisDetailHandler {

    lateinit var pluginCheckHelper: PluginCheckHelper
    /**
     * Shared with the adapter and changed only in place with clear and addAll, so the adapter sees
     * new rows without being rebuilt.
     */
    var clientBeans: MutableList<GoodsAnalysisCustomerDetailResponse.ClientBean>? = null

    override fun initToolbar() {
        // Only the customer view (type 3) gets the mode toggle; the supplier view has no right
        // icon.
        if (activity.currentType == 3) {
            activity.mDKToolbar.setRightIconResource(R.mipmap.ic_toolbar_product_customer_detail_part)
            activity.mDKToolbar.setRightIconListener(object : View.OnClickListener {
                override fun onClick(view: View) {
                    // Switching to Sum shows the client, purchases and date headers; switching to
                    // All blanks the third header and shows the summed purchase header in the
                    // fourth.
                    if (ClientShowMode.All == activity.clientShowType) {
                        activity.clientShowType  = ClientShowMode.Sum
                        activity.tv1.setText(R.string.Client)
                        activity.tv3.setText(R.string.Purchases)
                        activity.tv4.setText(R.string.date)
                        activity.mDKToolbar.setRightIconResource(R.mipmap.ic_toolbar_product_customer_detail_part)
                        (activity.adapter as GoodsAnalysisClientDetailAdapter).setClientShowType(activity.clientShowType)
                    } else {
                        activity.clientShowType  = ClientShowMode.All
                        activity.tv1.setText(R.string.Client)
                        activity.tv3.setText("")
                        activity.tv4.setText(R.string.Product_sumClientPurchase)
                        activity.mDKToolbar.setRightIconResource(R.mipmap.ic_toolbar_product_customer_detail_all)
                        (activity.adapter as GoodsAnalysisClientDetailAdapter).setClientShowType(activity.clientShowType)
                    }
                    // Rows from the previous mode are dropped and paging restarts, so the new
                    // mode's first page does not mix with old rows.
                    clientBeans?.clear()
                    activity.refreshContainer.refreshConfig.resetPagerIndex()
                    // The mode string sent is "all" or "sum", taken from ClientShowMode.
                    presenter.goodsAnalysisForCustomer(activity.arguments, activity.refreshConfig.pagerIndex, activity.refreshConfig.pagerSize, activity.clientShowType.mode)
                }
            })
        }
    }

    override fun initView() {
        pluginCheckHelper = PluginCheckHelper()
        clientBeans = ArrayList()
        // The adapter gets this exact list object, which is why later updates mutate it instead of
        // reassigning it.
        activity.adapter = GoodsAnalysisClientDetailAdapter(activity, clientBeans!!, activity.arguments.action)
    }

    override fun doRequest(firstPager: Boolean) {
        // On a first-page load the old rows are cleared and shown as gone before the response
        // arrives.
        if (firstPager) {
            clientBeans?.clear()
            activity.adapter?.notifyDataSetChanged()
        }
        // A currentType other than 3 or 4 sends no request.
        if (activity.currentType == 3) {
            presenter.goodsAnalysisForCustomer(activity.arguments, activity.refreshConfig.pagerIndex, activity.refreshConfig.pagerSize, activity.clientShowType.mode)
        } else if (activity.currentType == 4) {
            presenter.getSupplierByGoodsId(activity.arguments, activity.refreshConfig.pagerIndex, activity.refreshConfig.pagerSize)
        }
    }

    override fun onItemClick(position: Int) {
        val clientBean = clientBeans!![position]
        // A row whose clientId is 0 or negative opens nothing.
        if(clientBean.clientId<=0) return
        val intent = Intent(activity, GoodsHistoryDetailActivity::class.java)
        val bundle = Bundle()
        // client_id, goods_id and shop_id are put into the map that GoodsManager's date returns;
        // shop_id is a filter bean holding the one shop id, serialized to JSON.
        val map = GoodsManager.getInstance().date.apply {
            put("client_id", clientBean.clientId.toString())
            put("goods_id", activity.arguments.goodsId)
            put("shop_id", GsonUtils.getInstance().beanToJson(DrawerFilterSelectedBean(0).apply { options.add(activity.arguments.shopId.toString()) }))
        }
        bundle.putString("item_ref", activity.arguments.titleString)
        bundle.putString("params", GsonUtils.getInstance().beanToJson(map))
        bundle.putBoolean("goods_analysis_detail", true)
        // Every value rides in a single bundle under the "goods_info" extra.
        intent.putExtra("goods_info", bundle)
        activity.startActivity(intent)
    }

    override fun updateView(res: Response, type: Int) {
        // Any other Response type throws ClassCastException here.
        val response = res as GoodsAnalysisCustomerDetailResponse
        if (4 == activity.currentType) {
            activity.mTvTotalLeft.text = String.format("%s%s%s", activity.getString(R.string.Supply_quantity), ":", response.totalBuyNum)
            activity.mTvTotalRight.text = String.format("%s%s%s", activity.getString(R.string.Option_stock_returnToFactoryNumber), ":", response.totalRefundNum)
        } else if (3 == activity.currentType) {
            activity.mTvTotalLeft.text = String.format("%s%s%s", activity.getString(R.string.Sales), ":", response.totalBuyNum)
            // A null or empty refund total is shown as 0.
            activity.mTvTotalRight.text = String.format("%s%s%s", activity.getString(R.string.Refund_quantity), ":", if (response.totalRefundNum == null || response.totalRefundNum.isEmpty()) "0" else response.totalRefundNum)
        }
        // With pagerSize 20, a page of 12 rows marks the end; a full page of 20 allows one more
        // request, which may come back empty.
        activity.isLast = response.list.size < activity.refreshConfig.pagerSize
        // Pages accumulate, so the list is cleared only by doRequest on the first page or by a
        // mode switch.
        clientBeans?.addAll(response.list)
        activity.adapter?.notifyDataSetChanged()

    }

}
