/*
 * Configures the receive-manage screen on BaseReceiveImpl with its own title and filter labels.
 */
package net.zennelia.admin.module.reservation.config

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager

class ReceiveManageImpl : BaseReceiveImpl() {
    override fun getTitle(): String {
        return ConstantKeyManager.getKeyText(R.string.receive_manage)
    }

    override fun getFilterConfig(): ShipReceFilterConfig {
        // The named arguments leave addressList at its null default, so this filter receives no
        // address list.
        return ShipReceFilterConfig(showFinishItem = true, finishFieldKey = "contains_finish", noCompleteRes = R.string.SideMenu_notCompletePurchaseStatus, completeRes = R.string.SideMenu_allPurchaseStatus)
    }

}
