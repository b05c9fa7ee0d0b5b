/*
 * Receives the staff row the user tapped in the staff list adapter.
 */
package net.zennelia.admin.module.customer.checkout.flow

import net.zennelia.lib.core.bean.FlowStaffBelongBean

interface OnFlowStaffBelongAdapterListener {
    fun onItemClick(flowStaffBelongBean: FlowStaffBelongBean)

}
