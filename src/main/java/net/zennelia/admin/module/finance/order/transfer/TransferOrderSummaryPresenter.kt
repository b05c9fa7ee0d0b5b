/*
 * Loads transfer-order products page by page for a pull-to-refresh view and tells whether the
 * extra stock columns apply. Each load puts the page number into the ParamsBuilder and fetches
 * through the order API on RxUtils schedulers. On page 1 the response gets a summary row in front
 * before the list goes to the view.
 */
package net.zennelia.admin.module.finance.order.transfer

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.MutableStockPluginSetting
import net.zennelia.lib.core.bean.TransferOrderProductBean
import net.zennelia.lib.core.bean.TransferOrderProductResponseBean

class TransferOrderSummaryPresenter : BasePresenter<TransferOrderSummaryView>() {
    /**
     * Last page received. It changes only in onResponse, so a failed request leaves it as it was
     * and the next call asks for the same page again.
     */
    var page = 1
    /**
     * A first load restarts at page 1. Every other call requests the next page and moves to it once
     * it arrives.
     */
    fun load(isFirst: Boolean, paramsBuilder: ParamsBuilder) {
        if (isFirst) {
            page = 1
        }
        val next = if (isFirst) 1 else page + 1
        // Example: after page 3 has arrived, a non-first call asks for 4, while a first load
        // always asks for 1.
        paramsBuilder.put("page", next)
        Zennelia.getInstance().order().getTransferProductList(paramsBuilder.build())
            .compose(RxUtils.applySchedulers())
            .subscribe(object :
                OnPullRefreshRequestCallback<TransferOrderProductResponseBean>(view as IPullRefreshView) {
                override fun onResponse(response: TransferOrderProductResponseBean) {
                    page = next
                    val list = mutableListOf<TransferOrderProductBean>()
                    // On page 1, a type 1 bean carrying the total shipped, unshipped and stock
                    // numbers goes ahead of the items.
                    if (page == 1) {
                        val transferOrderProductBean = TransferOrderProductBean()
                        transferOrderProductBean.type = 1
                        transferOrderProductBean.shipped_num = response.total_shipped_quantity
                        transferOrderProductBean.unshipped_num = response.total_unshipped_quantity
                        transferOrderProductBean.stock_num = response.total_stock_num
                        list.add(transferOrderProductBean)
                    }
                    list.addAll(response.list)
                    // isReload is true only for page 1, and isLast is true when is_last equals 1.
                    view.onLoadData(list, page == 1, response.is_last == 1,response.list_num)
                }
            })
    }

    /**
     * False when there is no plugin setting, otherwise its isPartShippingEanble flag.
     */
    val showMoreStockInfoEnable: Boolean
        get() {
            val mutableStockPluginSetting: MutableStockPluginSetting =
                PluginManager.getMutableStockPluginSetting() ?: return false
            return mutableStockPluginSetting.isPartShippingEanble
        }

}
