/*
 * Receives a statement's detail, later pages of its documents, and the results of deleting it,
 * changing its remark and printing it.
 */
package net.zennelia.admin.module.customer.presenter

import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.lib.core.bean.OrderResponse
import net.zennelia.lib.core.bean.Response
import net.zennelia.lib.core.bean.StatementGetResponse

interface StatementOrderView : IPullRefreshView {
    fun loadSuccess(response: StatementGetResponse)
    fun moreSuccess(response: OrderResponse)
    fun deleteSuccess()
    fun setRemarkSuccess(response: Response)
    fun printMcOrder(message: String)
}
