/*
 * Callback the presenter uses to hand loaded staff rows to the screen.
 */
package net.zennelia.admin.module.customer.checkout.flow

import net.zennelia.admin.base.IView
import net.zennelia.lib.core.bean.FlowStaffBelongBean

interface FlowBelongStaffView : IView {
    fun onGetPortSuccess(list: List<FlowStaffBelongBean>)
}
