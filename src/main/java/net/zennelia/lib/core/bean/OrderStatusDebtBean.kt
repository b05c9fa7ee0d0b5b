/*
 * Filter item carrying an optional field string that defaults to null.
 */
package net.zennelia.lib.core.bean

data class OrderStatusDebtBean(var field: String? = null) : FilterBean()
