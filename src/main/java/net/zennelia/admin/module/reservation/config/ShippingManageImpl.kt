/*
 * Shipping manage settings: those of BaseShippingImpl, with its own title and a drawer filter that
 * shows the finish item.
 */
package net.zennelia.admin.module.reservation.config

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager

class ShippingManageImpl : BaseShippingImpl() {
    override fun getTitle(): String {
        return ConstantKeyManager.getKeyText(R.string.Option_devlivery_devliveryManage)
    }

    /**
     * Turns the finish item on, keys it contains_finish, and labels it with the not-complete and
     * all sale status strings.
     */
    override fun getFilterConfig(): ShipReceFilterConfig {
        return ShipReceFilterConfig(showFinishItem = true, finishFieldKey = "contains_finish", noCompleteRes = R.string.SideMenu_notCompleteSaleStatus, completeRes = R.string.SideMenu_allSaleStatus)
    }
}
