/*
 * A Gson model with a count string from "total_num", which defaults to "0", and Supplier rows from
 * "list".
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class ShopSupplier(
    @SerializedName("total_num")
    val totalNum: String = "0",
    @SerializedName("list")
    val list: MutableList<Supplier> = mutableListOf()
) {
}
