/*
 * Models the goods-analysis reply Gson builds from JSON: one goods object plus info, purchase_info
 * and customer lists.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * listNum and isLast are read as JSON integers, not booleans.
 */
data class GoodsAnalysisResponse(
    @SerializedName("goods") val goods: GoodsBean,
    @SerializedName("info") val info: List<GoodsAnalysisInfoBean>,
    @SerializedName("purchase_info") val purchaseInfo: List<GoodsAnalysisInfoBean>,
    @SerializedName("customer") val customer: List<GoodsAnalysisCustomerBean>,
    @SerializedName("list_num") val listNum: Int,
    @SerializedName("isLast") val isLast: Int
) : Response()
