/*
 * Loads a customer's unstatemented order documents page by page and creates a statement from them,
 * reporting to a CustomerStatementView. load resets page to 1 and requests the first page. more
 * requests page plus one and advances page only on success, so load must run first for paging to
 * start at the first page. Each request adds the caller's filter map after the page number, runs
 * through RxUtils.applySchedulers and reports through a callback built on the view.
 */
package net.zennelia.admin.module.customer.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.OrderResponse
import net.zennelia.lib.core.bean.StatementResponse

class CustomerStatementPresenter : BasePresenter<CustomerStatementView>() {

    /**
     * Last page loaded successfully; load resets it to 1 and more advances it.
     */
    var page = 1

    fun load(pararms: Map<String, String>) {
        page = 1
        val params = ParamsBuilder().put("page", page)
        params.append(pararms)
        Zennelia.getInstance().order()
                .getClientUnStatementDoc(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(view) {
                    override fun onResponse(response: OrderResponse) {
                        // true tells the view this is the first page; more passes false.
                        view!!.loadSuccess(response, true)
                    }
                })
    }

    fun more(pararms: Map<String, String>) {
        // Page advances only when the next page arrives, so after load, calls ask for pages 2, 3
        // and so on, and a retry after a failure asks for the same page.
        val next = page + 1
        val params = ParamsBuilder().put("page", next)
        params.append(pararms)
        Zennelia.getInstance().order()
                .getClientUnStatementDoc(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<OrderResponse>(view) {
                    override fun onResponse(response: OrderResponse) {
                        page = next
                        view!!.loadSuccess(response, false)
                    }
                })
    }

    /**
     * Sends the caller's map as is, with no page number, and leaves page unchanged.
     */
    fun createStatement(pararms: Map<String, String>) {
        Zennelia.getInstance().order()
                .createStatement(pararms)
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<StatementResponse>(view) {
                    override fun onResponse(response: StatementResponse) {
                        view!!.createStatementSuccess(response.statement_id, response.statement_id)
                    }
                })
    }

}
