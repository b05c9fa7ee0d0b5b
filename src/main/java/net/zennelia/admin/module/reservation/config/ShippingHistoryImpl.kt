/*
 * Configures the client shipped-history screen on BaseShippingImpl. It adds the title and a filter
 * that passes addressList, shows the finish item under contains_finish, and uses the sold-note
 * labels.
 */
package net.zennelia.admin.module.reservation.config

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager

class ShippingHistoryImpl : BaseShippingImpl() {
    override fun getTitle(): String {
        return ConstantKeyManager.getKeyText(R.string.Option_ClientShippedHistory)
    }

    override fun getFilterConfig(): ShipReceFilterConfig {
        return ShipReceFilterConfig(addressList, true, "contains_finish",
                R.string.no_completed_sold_note, R.string.completed_sold_note
        )
    }

}
