/*
 * Models one page of a list response decoded from JSON by Gson: a row count, rows as nested
 * ClientBean records, buy and refund totals kept as strings, and an is_last flag read through
 * isLastPage.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

/**
 * All parameters have defaults, so keys missing from the JSON keep those defaults.
 */
data class GoodsAnalysisCustomerDetailResponse(
    @SerializedName("list_num")
    val listNum: Int = 0,

    @SerializedName("list")
    val list: List<ClientBean> = emptyList(),

    /**
     * 也接受 total_sale_num 字段
     */
    @SerializedName(value = "total_buy_num", alternate = ["total_sale_num"])
    val totalBuyNum: String = "",

    @SerializedName("total_refund_num")
    val totalRefundNum: String = "",

    @SerializedName("is_last")
    val isLast: Int = 0
) : Response() {

    /**
     * Only exactly 1 means last; a missing is_last stays 0 and gives false.
     */
    fun isLastPage() = isLast == 1

    /**
     * One row of the list; times and quantities stay strings, while ids and doc_type decode as
     * numbers.
     */
    data class ClientBean(
        @SerializedName("client_dtime")
        val clientDtime: String = "0",

        @SerializedName("client_shop_id")
        val clientShopId: Long = 0L,

        @SerializedName("doc_type")
        val docType: Int = 0,

        @SerializedName("company_name")
        val companyName: String = "",

        @SerializedName("client_id")
        val clientId: Long = 0L,

        @SerializedName("goods_id")
        val goodsId: Long = 0L,

        @SerializedName("quantity_one")
        val quantityOne: String = "0",

        @SerializedName("id")
        val id: String = "",

        @SerializedName("shop_id")
        val shopId: String = "",

        @SerializedName("name")
        val name: String = "",

        @SerializedName("quantity")
        val quantity: String = "",

        @SerializedName("ctime")
        val ctime: String = "",

        @SerializedName("status")
        val status: Int = 0
    )
}
