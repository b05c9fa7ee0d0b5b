/*
 * Maps order-type codes to print-type codes and reports which order types support that printing.
 */
package net.zennelia.admin.module.more

import kotlin.jvm.JvmOverloads
import kotlin.jvm.JvmStatic

object PrintTypeHelper {

    const val SALEORDER = 1//0x1
    const val INVOICE = 3//0x3
    const val PICKINGLIST = 5//0x5
    const val WAYBILL = 7//0x7
    const val LOGISTICS = 17//0x11


    /**
     * 将单据类型转换为打印类型；类型 6 需要 clientType（1 或 2），否则抛出异常
     */
    @JvmStatic
    @JvmOverloads
    fun changeMCPrintType(orderType: Int, clientType: Int? = null): Int? {
        // For example, WAYBILL (7) yields 8, while INVOICE, PICKINGLIST and LOGISTICS fall to else
        // and yield null.
        return when (orderType) {
            SALEORDER -> 1
            2 -> 2
            6 -> when (clientType) {
                1 -> 19
                2 -> 18
                else -> throw IllegalAccessException("非法参数")
            }
            WAYBILL -> 8
            8 -> 11
            9 -> 12
            else -> null
        }
    }

    @JvmStatic
    fun isSaleOrder(orderType: Int): Boolean {
        return orderType == SALEORDER
    }

    @JvmStatic
    fun printMCEnable(orderType: Int): Boolean {
        return when (orderType) {
            // Lists exactly the order types that changeMCPrintType maps to a value. A true result
            // means it won't return null, though type 6 still needs a clientType of 1 or 2.
            SALEORDER, 2, 6, WAYBILL, 8, 9 -> true
            else -> false
        }
    }
}
