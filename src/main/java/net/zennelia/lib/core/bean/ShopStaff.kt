/*
 * A Gson model that pairs a totalSummary read from "total" with StaffChart rows read from "list".
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class ShopStaff(
    @SerializedName("total")
    val totalNum: totalSummary,
    @SerializedName("list")
    val list: MutableList<StaffChart> = mutableListOf()
) {
}
