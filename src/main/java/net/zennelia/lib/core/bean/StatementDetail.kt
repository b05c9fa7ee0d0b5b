/*
 * Groups a statement's remark, client, filter strings and its document list.
 */
package net.zennelia.lib.core.bean

class StatementDetail(
    val remark: String,
    val client_id: String,
    val filter_shop: String,
    val filter_address: String,
    val filter_time: String,
    val docs: OrderResponse
)
