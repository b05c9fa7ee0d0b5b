/*
 * Extends Response with a list of TransferOrderProductBean rows, integer is_last and list_num, and
 * three totals held as strings.
 */
package net.zennelia.lib.core.bean

data class TransferOrderProductResponseBean(
    val is_last: Int,
    val list: List<TransferOrderProductBean>,
    val list_num: Int,
    val total_shipped_quantity: String,
    val total_stock_num: String,
    val total_unshipped_quantity: String
) : Response()
