/*
 * Gson-mapped profit figures for one product item. itemRef and unitNumber are read-only, and the
 * Double amounts have private setters, so outside code can read them but not assign them.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

class ProductProfitDetail {

    @SerializedName("item_ref")
    val itemRef: String = ""

    @SerializedName("unit_number")
    val unitNumber: Int = 1

    /**
     * Gson writes the backing fields by reflection, so private setters do not block
     * deserialization. Because the no-arg constructor runs the initializers, any key missing from
     * the JSON keeps its default value.
     */
    @SerializedName("cost")
    var cost: Double = 0.0
        private set

    @SerializedName("goods_price")
    var goodsPrice: Double = 0.0
        private set

    @SerializedName("goods_profit")
    var goodsProfit: Double = 0.0
        private set

    @SerializedName("goods_quantity")
    var goodsQuantity: Double = 0.0
        private set

    @SerializedName("goods_total_cost")
    var goodsTotalCost: Double = 0.0
        private set

    @SerializedName("goods_total_profit")
    var goodsTotalProfit: Double = 0.0
        private set

    @SerializedName("price")
    var price: Double = 0.0
        private set

    @SerializedName("total_sale_price")
    var totalSalePrice: Double = 0.0
        private set
}
