/*
 * Configures the supplier shipped-history screen on BaseReceiveImpl. It sets the title and a
 * filter that passes the current addressList and shows the finish item under contains_finish.
 */
package net.zennelia.admin.module.reservation.config

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager

class ReceiveHistoryImpl : BaseReceiveImpl() {
    override fun getTitle(): String {
        return ConstantKeyManager.getKeyText(R.string.Option_SupplierShippedHistory)
    }

    override fun getFilterConfig(): ShipReceFilterConfig {
        return ShipReceFilterConfig(addressList, true,
                "contains_finish", R.string.no_completed_purchase_orders, R.string.completed_purchase_orders)
    }
}
