/*
 * Pre-buy history settings: everything from BasePreBuyImpl, with its own title text.
 */
package net.zennelia.admin.module.reservation.config

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager

class PreBuyHistoryImpl : BasePreBuyImpl() {
    override fun getTitle(): String {
        return ConstantKeyManager.getKeyText(R.string.Option_bookHistory)
    }
}
