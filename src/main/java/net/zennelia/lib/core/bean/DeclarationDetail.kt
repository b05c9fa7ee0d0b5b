/*
 * Holds three nullable lists of goods and orders, each defaulting to empty.
 */
package net.zennelia.lib.core.bean

class DeclarationDetail(
    val unowned_goods: List<GoodsBean>? = emptyList(),// 待匹配商品列表
    val created_reserve_doc: List<Order>? = emptyList(),// 原预留单列表
    val resource_doc: List<Order>? = emptyList()// 原订单列表
)
