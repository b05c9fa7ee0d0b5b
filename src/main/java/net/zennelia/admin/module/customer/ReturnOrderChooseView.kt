/*
 * Callback the presenter uses to deliver the loaded unpaid return orders.
 */
package net.zennelia.admin.module.customer

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.UnPaidOrder

interface ReturnOrderChooseView : IView {
    fun customerGetDashborad(list: List<UnPaidOrder>)
}
