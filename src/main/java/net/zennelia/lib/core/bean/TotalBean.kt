/*
 * Carries summary totals for sales, packs, single units, price and returns as strings read from
 * JSON, plus a mark flag and an integer mark type checked by two helper methods.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

data class TotalBean(
        @SerializedName("sales_num_total")
        var salesNumTotal: String = "0",
        @SerializedName("sales_one_num_total")
        var salesOneNumTotal: String = "0",
        @SerializedName("pack_num_total")
        var packNumTotal: String = "0",
        @SerializedName("one_num_total")
        var oneNumTotal: String = "0",
        @SerializedName("total_mark")
        var totalMark: Boolean = false,
        @SerializedName("total_mark_type")
        var totalMarkType: Int = 0,
        @SerializedName("sales_price_total")
        var salasPriceTotal: String = "0",
        @SerializedName("return_num_total")
        var returnNumTotal: String = "0",
        @SerializedName("return_one_num_total")
        var returnOneNumTotal: String = "0"
) {
        /**
         * True only when totalMarkType is exactly 3, so the default 0 gives false.
         */
        fun totalMarkTypeIs3(): Boolean {
                return totalMarkType == 3
        }

        /**
         * Same check for 4; this and totalMarkTypeIs3 are never both true.
         */
        fun totalMarkTypeIs4(): Boolean {
                return totalMarkType == 4
        }
}
