/*
 * Receives a page of statement history and whether it is the first page.
 */
package net.zennelia.admin.module.customer.presenter

import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.lib.core.bean.OrderResponse

interface StatementHistoryView : IPullRefreshView {
    fun loadSuccess(response: OrderResponse, first: Boolean)
}
