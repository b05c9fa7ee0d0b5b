/*
 * View callback for transfer-order rows. From the presenter, isReload is true for page 1, isLast
 * is true when the response marks the last page, and listNum comes from the response's list_num.
 */
package net.zennelia.admin.module.finance.order.transfer

import net.zennelia.admin.base.callback.IPullRefreshView
import net.zennelia.lib.core.bean.TransferOrderProductBean

interface TransferOrderSummaryView : IPullRefreshView {
    fun onLoadData(
        transferOrderProductBeanList: List<TransferOrderProductBean>,
        isReload: Boolean,
        isLast: Boolean,
        listNum: Int
    )
}
