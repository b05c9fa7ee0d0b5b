/*
 * Gson-mapped sale price and quantity totals, held as strings defaulting to "0".
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class totalSummary(
    @SerializedName("sale_price_total")
    val salePriceTotal: String = "0",
    @SerializedName("sale_quantity_total")
    val saleQuantityTotal: String = "0",
)
