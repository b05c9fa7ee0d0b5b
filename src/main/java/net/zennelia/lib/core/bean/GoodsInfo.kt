/*
 * Holds one goods line item mapped by Gson from snake_case JSON keys; every field is a String, so
 * quantities, prices and totals arrive as text and must be parsed by callers.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin emits a no-arg constructor that Gson can use, so
 * any key missing from the JSON leaves that field as an empty string.
 */
data class GoodsInfo(
    @SerializedName(value = "sku_id")
    val skuId: String = "",
    @SerializedName(value = "item_ref")
    val itemRef: String = "",
    @SerializedName(value = "color")
    val color: String = "",
    @SerializedName(value = "category")
    val category: String = "",
    @SerializedName(value = "num_per_pack")
    val numPerPack: String = "",
    @SerializedName(value = "quantity")
    val quantity: String = "",
    @SerializedName(value = "price_change")
    val priceChange: String = "",
    @SerializedName(value = "price")
    val price: String = "",
    @SerializedName(value = "pre_price")
    val prePrice: String = "",
    @SerializedName(value = "sale")
    val sale: String = "",
    @SerializedName(value = "warehouse_id")
    val warehouseId: String = "",
    @SerializedName(value = "shipped_quantity")
    val shippedQuantity: String = "",
    @SerializedName(value = "subtotal")
    val subtotal: String = "",
)
