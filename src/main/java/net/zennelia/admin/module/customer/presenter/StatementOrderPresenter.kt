/*
 * Shows one statement and lets it be paged, deleted, given a remark and printed, reporting each
 * result to a StatementOrderView. load fetches the statement detail for page 1 through
 * getStatementDetail. more fetches later pages of its documents through getStatementDoc and hands
 * only their data field to moreSuccess. page is shared by the two: load resets it to 1 and more
 * advances it only after a page arrives. delete, setRemark and printMcStatementOrder send just the
 * id and neither read nor change page.
 */
package net.zennelia.admin.module.customer.presenter

import net.zennelia.admin.base.BasePresenter
import net.zennelia.admin.base.callback.OnProgressRequestCallback
import net.zennelia.admin.base.callback.OnPullRefreshRequestCallback
import net.zennelia.admin.core.Zennelia
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.rxUtil.RxUtils
import net.zennelia.lib.core.bean.PrintResponse
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.StatementGetMoreResponse
import net.zennelia.lib.core.bean.StatementGetResponse

class StatementOrderPresenter : BasePresenter<StatementOrderView>() {
    /**
     * Shared by load and more; holds the last page that arrived.
     */
    var page = 1

    fun load(orderId: String) {
        page = 1
        val params = ParamsBuilder()
                .put("page", page)
                .put("id", orderId)
        Zennelia.getInstance().order()
                .getStatementDetail(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<StatementGetResponse>(view) {
                    override fun onResponse(detailResponse: StatementGetResponse) {
                        view!!.loadSuccess(detailResponse)
                    }
                })
    }

    fun more(orderId: String) {
        // Asks for the page after the last one loaded, so the first call after load asks for
        // page 2; page advances only when that page arrives.
        val next = page + 1
        val params = ParamsBuilder().put("page", next).put("id", orderId)
        Zennelia.getInstance().order()
                .getStatementDoc(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<StatementGetMoreResponse>(view) {
                    override fun onResponse(response: StatementGetMoreResponse) {
                        page = next
                        view!!.moreSuccess(response.data)
                    }
                })
    }

    /**
     * Reports through a pull-refresh callback, unlike setRemark and printMcStatementOrder, which
     * use a progress callback.
     */
    fun delete(orderId: String) {
        val params = ParamsBuilder().put("id", orderId)
        Zennelia.getInstance().order()
                .delStatement(params.build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnPullRefreshRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        view!!.deleteSuccess()
                    }
                })
    }

    /**
     * Sends the id with the new remark text and passes the whole server response to the view.
     */
    fun setRemark(orderId: String, remarkNew: String) {
        Zennelia.getInstance().order()
                .updateStatement(ParamsBuilder().put("id", orderId).put("remark", remarkNew).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<Response>(view) {
                    override fun onResponse(response: Response) {
                        view!!.setRemarkSuccess(response)
                    }
                })
    }

    /**
     * The statement id goes out under the doc_id key rather than id, and only the response message
     * reaches the view.
     */
    fun printMcStatementOrder(orderId: String) {
        Zennelia.getInstance().order()
                .printMcStatementOrder(ParamsBuilder().put("doc_id", orderId).build())
                .compose(RxUtils.applySchedulers())
                .subscribe(object : OnProgressRequestCallback<PrintResponse>(view) {
                    override fun onResponse(response: PrintResponse) {
                        view!!.printMcOrder(response.message)
                    }
                })
    }
}
