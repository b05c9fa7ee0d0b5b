/*
 * Holds one goods-analysis record built by Gson, which maps each snake_case JSON key named in
 * @SerializedName onto its camelCase property.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * All ten properties are String, so price, quantity and ctime stay as text.
 */
data class GoodsAnalysisInfoBean(
    @SerializedName("sku_id") val skuId: String,
    @SerializedName("doc_id") val docId: String,
    @SerializedName("shop_id") val shopId: String,
    @SerializedName("doc_type") val docType: String,
    @SerializedName("color_name") val colorName: String,
    @SerializedName("price") val price: String,
    @SerializedName("company_name") val companyName: String,
    @SerializedName("quantity") val quantity: String,
    @SerializedName("unit_number") val unitNumber: String,
    @SerializedName("ctime") val ctime: String
)
