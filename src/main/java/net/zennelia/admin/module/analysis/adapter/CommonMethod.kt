/*
 * Turns a tab position into its label text, looked up through ConstantKeyManager.
 */
package net.zennelia.admin.module.analysis.adapter

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager

object CommonMethod {

    /**
     * Positions 0 to 5 each map to their own string resource. Any other position falls back to the
     * same label as position 0.
     */
    fun getTvAllName(tabPosition: Int): String {
        return when (tabPosition) {
            0 -> ConstantKeyManager.getKeyText(R.string.Product_sumSale)
            1 -> ConstantKeyManager.getKeyText(R.string.Product_totalSalePrice)
            2 -> ConstantKeyManager.getKeyText(R.string.Product_sumPurchase)
            3 -> ConstantKeyManager.getKeyText(R.string.Product_sumClientPurchase)
            4 -> ConstantKeyManager.getKeyText(R.string.Product_sumVendorSupply)
            5 -> ConstantKeyManager.getKeyText(R.string.Product_total)
            else -> ConstantKeyManager.getKeyText(R.string.Product_sumSale)
        }
    }

}
