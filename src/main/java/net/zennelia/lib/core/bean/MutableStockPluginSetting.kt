/*
 * Holds three Gson-mapped integer plugin flags, each of which counts as enabled only when it
 * equals exactly 1. isEditOder combines the part-shipping flag with an order's type to decide
 * whether the order can be edited.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class MutableStockPluginSetting(
    @SerializedName("pre_sell_doc")
    val preSellDoc: Int = 0,
    @SerializedName("pre_buy_doc")
    val preBuyDoc: Int = 0,
    @SerializedName("part_shipping")
    val partShipping: Int = 0
) {
    val isPartShippingEanble: Boolean
        get() {
        return partShipping == 1
    }

    fun isPreSellDocEnable(): Boolean {
        return preSellDoc == 1
    }

    fun isPreBuyDocEnable(): Boolean {
        return preBuyDoc == 1
    }

    fun isEditOder(order: OrderBean): Boolean {
        val type: Int = order.type
        // Example: type 2 with partShipping 1 and unShipping() false gives false, while type 0 or
        // 5, or partShipping 0, gives true.
        return if (1 > type || 4 < type || !isPartShippingEanble || order.unShipping()) {
            true
        } else {
            false
        }
    }

}
