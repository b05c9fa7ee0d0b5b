/*
 * Decides whether sharing or adding attachments is allowed for an order, from DataManager
 * environment flags and plugin state.
 */
package net.zennelia.admin.core

import net.zennelia.lib.core.bean.OrderBean

object EnableHelper {
    @JvmStatic
    val pluginDetail = PluginEnable()

    fun isSupportShare(order: OrderBean): Boolean {
        val purchase = DataManager.getInstance().environment.purchase
        val manager = DataManager.getInstance().environment.isManager
        val admin = DataManager.getInstance().environment.isAdmin
        // && binds tighter than ||, so a purchase order passes when purchase and manager both
        // hold, or when admin alone holds.
        return order.typeIsDefault() || (order.typeIsPurchase() && (purchase && manager || admin))
                || order.typeIsAdvance() || order.typeIsCash() || order.typeIsTransfer() //目前只有采购单需要判断,其他都可以用
    }

    fun isSupportAddAttachment(orderType: Int): Boolean {
        return DataManager.getInstance().isPluginEnable(221) && (orderType == 1 || 6 == orderType || 2 == orderType || 7 == orderType || 5 == orderType || 8 == orderType)
    }
}
