package net.zennelia.admin.module.analysis

import io.reactivex.Observable

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.IPullUpRefreshView
import net.zennelia.admin.base.callback.OnPullUpRefreshRequestCallback
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.Response

/**
 * The pages of one goods' analysis detail (its trades, customers, suppliers or staff sales): each
 * request carries the goods, shop, SKU and time filter of the screen's Arguments and the page.
 */
class GoodsAnalysisDetailPresenter : BasePresenter<GoodsAnalysisDetailPresenter.GoodsAnalysisDetailView>() {

    interface GoodsAnalysisDetailView : IPullUpRefreshView {
        fun onDataRefresh(response: Response, type: Int)
    }

    /** Trades of the goods: type 1 sales, 2 purchases. */
    fun goodsAnalysisDetailData(arguments: Arguments, page: Int, pageSize: Int, type: Int) {
        val params = params(arguments, page, pageSize).put("type", type)
        request(Zennelia.getInstance().analysis().goodsAnalysisDetailData(params.build()), type)
    }

    /** The goods' customers; mode is the list's show mode (all rows or a sum per customer). */
    fun goodsAnalysisForCustomer(arguments: Arguments, page: Int, pageSize: Int, mode: String) {
        val params = params(arguments, page, pageSize).put("mode", mode)
        request(Zennelia.getInstance().analysis().goodsAnalyForCustomer(params.build()), 3)
    }

    fun getSupplierByGoodsId(arguments: Arguments, page: Int, pageSize: Int) {
        request(Zennelia.getInstance().analysis().getSupplierByGoodsId(params(arguments, page, pageSize).build()), 4)
    }

    fun goodsAnalysisForStaff(arguments: Arguments, page: Int, pageSize: Int, type: Int) {
        request(Zennelia.getInstance().analysis().goodsAnalysisForStaff(params(arguments, page, pageSize).build()), type)
    }

    private fun params(arguments: Arguments, page: Int, pageSize: Int): ParamsBuilder {
        val builder = ParamsBuilder()
            .put("goods_id", arguments.goodsId)
            .put("shop_id", arguments.shopId)
            .put("page", page)
            .put("page_num", pageSize)
        arguments.skuId?.let { builder.put("sku_id", it) }
        arguments.client?.let { builder.put("client_id", it.second) }
        arguments.supplier?.let { builder.put("supplier_id", it.second) }
        arguments.staff?.let { builder.put("staff_id", it.second) }
        arguments.timeType?.let { builder.append(it) }
        return builder
    }

    private fun <T : Response> request(observable: Observable<T>, type: Int) {
        observable.compose(RxUtils.applySchedulers())
            .subscribe(object : OnPullUpRefreshRequestCallback<T>(view) {
                override fun onResponse(response: T) {
                    view.onDataRefresh(response, type)
                }
            })
    }
}
