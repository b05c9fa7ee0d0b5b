/*
 * Holds return-related settings parsed from JSON, with helpers that turn each integer setting into
 * a boolean.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal

data class ReturnControlSetting(
    /**
     * 退货限制  0 不启用 1 启用    Switch
     */
    @SerializedName("return_control")
    var returnControl: Int,
    /**
     * 退货禁止下单  0 不启用 1 启用    Switch
     */
    @SerializedName("forbid_order")
    var forbidOrder: Int,
    /**
     * 退货数量控制   0 不启用 1 启用    Switch
     */
    @SerializedName("return_number")
    var returnNumber: Int,
    /**
     * 退货日期设置 -1 不启用 其他启用    数字类型
     */
    @SerializedName("return_days")
    var returnDays: Int,
    /**
     * 退货补货   0 不启用 1 启用    Switch
     */
    @SerializedName("replenish_goods")
    var replenishGoods: Int,

    /**
     * 商品默认库存
     */
    @SerializedName("goods_warehouse_num")
    var goodsWarehouseNum : BigDecimal
){
    /**
     * Each switch counts as enabled only at exactly 1, so 0 or any other value reads as off.
     */
    fun isReturnControl() : Boolean{
        return returnControl == 1
    }

    fun isForbidOrder() : Boolean{
        return forbidOrder == 1
    }

    fun isReturnNumber() : Boolean{
        return returnNumber == 1
    }

    fun isReplenishGoods() : Boolean{
        return replenishGoods == 1
    }

    /**
     * Days use -1 to mean off, so any value from 0 up counts as on, including 0 itself.
     */
    fun isReturnDays() : Boolean{
        return returnDays >= 0
    }

    /**
     * True only for a strictly positive default stock. The comparison is by value, so 0.00 counts
     * as zero and gives false.
     */
    fun isStockNumber() : Boolean{
        return goodsWarehouseNum > BigDecimal.ZERO
    }
}
