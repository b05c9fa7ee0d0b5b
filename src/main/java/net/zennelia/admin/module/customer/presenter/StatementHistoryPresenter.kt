/*
 * Pages through a customer's statement history for a StatementHistoryView. load sets page to 1 and
 * requests it with the caller's filters. more asks for the page after the last successful one and
 * only then advances page, so a failed more can be retried for the same page. Both report through
 * loadSuccess, with true for the first page and false for later ones.
 */
package net.zennelia.admin.module.customer.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.OrderResponse

class StatementHistoryPresenter : BasePresenter<StatementHistoryView>() {

    /**
     * Last page received; stays 1 until a more call succeeds.
     */
    var page = 1

    fun load(pararms: Map<String, String>) {
        page = 1
        val params = ParamsBuilder().put("page", page)
        params.append(pararms)
        Zennelia.getInstance().order()
                .statementHistory(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(view) {
                    override fun onResponse(response: OrderResponse) {
                        view!!.loadSuccess(response, true)
                    }
                })
    }

    fun more(pararms: Map<String, String>) {
        // The first more after load requests page 2; page advances only when that page arrives.
        val next = page + 1
        val params = ParamsBuilder().put("page", next)
        params.append(pararms)
        Zennelia.getInstance().order()
                .statementHistory(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(view) {
                    override fun onResponse(response: OrderResponse) {
                        page = next
                        view!!.loadSuccess(response, false)
                    }
                })
    }
}
