/*
 * Int codes 1 through 14, one per named screen. Each value is unique, so a code can be compared
 * with == or matched in a when without two names colliding.
 */
package net.zennelia.admin.widget.daterangechooser

const val VIEW_GOODS_FRAGMENT: Int = 1
const val VIEW_CUSTOM_FRAGMENT: Int = 2
const val VIEW_ORDER_FRAGMENT: Int = 3
const val VIEW_FLOW_FRAGMENT: Int = 4
const val VIEW_RESERVATION_FRAGMENT: Int = 5
const val VIEW_GOODS_ANALYSIS_ACTIVITY: Int = 6
const val VIEW_CASH_HISTORY_ACTIVITY: Int = 7
const val VIEW_GOODS_HISTORY_ACTIVITY: Int = 8
const val VIEW_STATEMENT_ACTIVITY: Int = 9
const val VIEW_TRADE_HISTORY_ACTIVITY: Int = 10
const val VIEW_BASE_MANAGE_GOODS_DETAIL_ACTIVITY: Int = 11
const val VIEW_BASE_RESERVATION_ACTIVITY: Int = 12
const val VIEW_STATEMENT_ORDER_ACTIVITY: Int = 13
const val VIEW_TRANSFER_ORDER_PRODUCT: Int = 14
