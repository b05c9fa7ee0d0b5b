/*
 * Describes one purchase-side goods-analysis record for Gson deserialization, with the same ten
 * JSON keys and String types as GoodsAnalysisInfoBean.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * Data-class equals and hashCode cover all ten fields, so two identical records compare equal.
 */
data class GoodsAnalysisPurchaseInfoBean(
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
