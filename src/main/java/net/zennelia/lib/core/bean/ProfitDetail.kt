/*
 * Holds one profit record that Gson fills from JSON, including a per-product list. The private
 * setters leave the values read-only to other Kotlin code after parsing.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class ProfitDetail {
    @SerializedName("ctime")
    var ctime: Long = 0
        private set

    @SerializedName("expenditure_price")
    var expenditurePrice = 0.0
        private set

    @SerializedName("profit")
    var profit = 0.0
        private set

    /**
     * Unlike the other amounts, the shipping price is kept as a nullable string.
     */
    @SerializedName("shipping_price")
    var shippingPrice: String? = null
        private set

    @SerializedName("total_cost")
    var totalCost = 0.0
        private set

    @SerializedName("total_price")
    var totalPrice = 0.0
        private set

    @SerializedName("doc_id")
    val docId: String = ""

    @SerializedName("type")
    val type = 1

    @SerializedName("list")
    val list: List<ProductProfitDetail> = emptyList()
}
