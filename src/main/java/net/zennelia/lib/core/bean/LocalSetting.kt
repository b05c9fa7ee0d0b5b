/*
 * Holds local settings that Gson reads and writes under the snake_case keys in @SerializedName.
 * Most switches are Int flags, where only 1 counts as on. The inventory filter is kept as a JSON
 * string and converted to and from InventoryFilter through JsonUtils. By default every filter key
 * is "1" except un_inventory_sku, which is "0".
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName
import com.solriro.zennelia.common.utils.JsonUtils

data class LocalSetting(
    @SerializedName("show_print_mark")
    var showPrintMark: Int = 0,
    @SerializedName("show_print_mark_pic")
    var showPrintMarkPic: Int = 0,
    @SerializedName("show_purchase")
    var showPurchase: Int = 0,
    @SerializedName("new_product_packet")
    var productPacket: Int = ONE,
    @SerializedName("printer_sn")
    var printerSn: String? = "",
    @SerializedName("good_pic_option")
    var goodPicOption: Int = ONE,
    @SerializedName("allow_logistic_num")
    var allowLogisticNum: Int = ZERO,
    @SerializedName("size_group_size_ratio")
    var sizeGroupSizeRatio: Map<String, Any> = mapOf(),
    @SerializedName("search_filter_condition")
    var searchFilterCondition: Int = 1,
    @SerializedName("inventory_filter")
    var inventoryFilter: String = "{\n" +
            "    \"inventory_sku\" :\"1\",\n" +
            "    \"un_inventory_sku\" :\"0\",\n" +
            "    \"inventory_profit\" :\"1\",\n" +
            "    \"inventory_losses\" :\"1\",\n" +
            "    \"inventory_confirm\" :\"1\",\n" +
            "    \"origin_num_equal_0\" :\"1\",\n" +
            "    \"origin_num_over_0\" :\"1\",\n" +
            "    \"origin_num_less_0\" :\"1\",\n" +
            "    \"inventory_num_equal_0\" :\"1\",\n" +
            "    \"inventory_num_over_0\" :\"1\",\n" +
            "    \"inventory_num_less_0\" :\"1\"\n" +
            "}",
    @SerializedName("product_color_sort")
    var productColorSort: Int = ZERO,
    @SerializedName("product_size_sort")
    var productSizeSort: Int = ZERO
) {
    // Only the value 1 reads as enabled, so 0, 2 or -1 all return false.
    fun isShowPrintMark() = showPrintMark == ONE
    fun isShowPrintMarkPic() = showPrintMarkPic == ONE
    fun isShowPurchase() = showPurchase == ONE
    fun isAllowLogisticPrintChooseNum() = allowLogisticNum == 1
    // Writes 1 for true and 0 for false, so the stored value stays within what
    // isAllowLogisticPrintChooseNum tests.
    fun setAllowLogisticPrintChooseNum(allowLogisticNum: Boolean) {
        this.allowLogisticNum = if (allowLogisticNum) 1 else 0
    }

    fun isRememberSearchFilter() = searchFilterCondition == 1

    fun setInventoryFilter(inventoryFilter: InventoryFilter) {
        this.inventoryFilter = JsonUtils.objectToJson(inventoryFilter)
    }

    // The map is first bound to an InventoryFilter and then serialized, so the stored JSON follows
    // that bean's shape, not the raw map.
    fun setInventoryFilterMap(map: Map<String, String>) {
        val filter = JsonUtils.mapToBean(map, InventoryFilter::class.java)
        setInventoryFilter(filter)
    }

    // Parses the stored string on every call; edits to the returned bean are kept only once passed
    // back to setInventoryFilter.
    fun getInventoryFilterBean(): InventoryFilter = JsonUtils.fromJson(inventoryFilter, InventoryFilter::class.java)
    companion object {
        const val ONE = 1
        const val ZERO = 0
        const val NEGATIVE_ONE = -1
    }
}
