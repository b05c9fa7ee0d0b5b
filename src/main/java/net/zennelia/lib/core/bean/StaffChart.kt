/*
 * A Gson row of one seller's figures for a shop; every field is kept as a String, so parse the
 * values before doing arithmetic.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class StaffChart(
    @SerializedName("seller_id")
    val sellerId: String = "-1",
    @SerializedName("seller_name")
    val sellerName: String = "",
    @SerializedName("sale_price")
    val salePrice: String = "",
    @SerializedName("sale_quantity")
    val saleQuantity: String = "",
    @SerializedName("shop_id")
    val shopId: String = "",
)
