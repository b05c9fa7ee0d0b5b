/*
 * String constants for supplier and order-type keys, reachable as FilterConstant.SUPPLIER_ID and
 * so on through the interface's companion object.
 */
package net.zennelia.lib.core.bean

interface FilterConstant {
    companion object {
        val SUPPLIER_ID: String = "supplier_id"

        val SUPPLIER_LIST: String = "supplierList"

        val PURCHASE_ORDER: String = "purchase_order"

        val PURCHASE_RETURN_ORDER: String = "purchase_return_order"

        val PRE_BUY_ORDER: String = "prebuy_order"
    }
}
