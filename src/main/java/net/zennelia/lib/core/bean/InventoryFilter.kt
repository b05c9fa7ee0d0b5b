package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Which stock-taking rows to show; each value is "1" to include a kind of row and "0" to leave it
 * out.
 */
data class InventoryFilter(
    @SerializedName("inventory_sku") var inventorySku: String? = null,
    @SerializedName("un_inventory_sku") var unInventorySku: String? = null,
    @SerializedName("inventory_profit") var inventoryProfit: String? = null,
    @SerializedName("inventory_losses") var inventoryLosses: String? = null,
    @SerializedName("inventory_confirm") var inventoryConfirm: String? = null,
    @SerializedName("origin_num_equal_0") var originNumEqual0: String? = null,
    @SerializedName("origin_num_over_0") var originNumOver0: String? = null,
    @SerializedName("origin_num_less_0") var originNumLess0: String? = null,
    @SerializedName("inventory_num_equal_0") var inventoryNumEqual0: String? = null,
    @SerializedName("inventory_num_over_0") var inventoryNumOver0: String? = null,
    @SerializedName("inventory_num_less_0") var inventoryNumLess0: String? = null
)
