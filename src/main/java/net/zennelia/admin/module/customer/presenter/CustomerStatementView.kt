/*
 * Receives paged order results with a first-page flag, and the result of creating a statement.
 */
package net.zennelia.admin.module.customer.presenter

import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.lib.core.bean.OrderResponse

interface CustomerStatementView : IPullRefreshView {
    fun loadSuccess(response: OrderResponse, firstPage: Boolean)
    fun createStatementSuccess(statement_id: String, orderNumber: String)
}
