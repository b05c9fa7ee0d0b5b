/*
 * Callbacks the presenter uses to deliver the unpaid orders and report a completed deduction.
 */
package net.zennelia.admin.module.customer

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.UnPaidOrder

interface ReturnChooseBillView: IView {
    fun customerGetDashborad(list: List<UnPaidOrder>)
    fun refundSuccess()
}
