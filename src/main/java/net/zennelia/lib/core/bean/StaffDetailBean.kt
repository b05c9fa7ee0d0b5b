/*
 * Holds one sale line of a document, read from snake_case JSON keys through SerializedName on each
 * backing field.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * All values, including price and quantity, are Strings, so callers parse numbers themselves; Gson
 * can leave a missing key null despite these non-null types.
 */
data class StaffDetailBean(
    @field:SerializedName("doc_id")
    val docId: String,

    @field:SerializedName("doc_number")
    val docNumber: String,

    @field:SerializedName("sale_price")
    val salePrice: String,

    @field:SerializedName("sale_quantity")
    val saleQuantity: String,

    @field:SerializedName("ctime")
    val ctime: String,

    @field:SerializedName("sku_id")
    val skuId: String,

    @field:SerializedName("size_name")
    val sizeName: String,

    @field:SerializedName("color_id")
    val colorId: String,

    @field:SerializedName("color_name")
    val colorName: String
)
