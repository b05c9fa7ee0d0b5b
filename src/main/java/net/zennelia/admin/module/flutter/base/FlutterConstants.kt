/*
 * Holds the shared keys and values used in messages with Flutter: a success code, 1 and 0 as
 * boolean flags, and group-type names.
 */
package net.zennelia.admin.module.flutter.base

interface FlutterConstants {
    companion object {
        const val KEY = "key"
        const val KEY_ERR = "err"
        const val KEY_EVENT = "event"
        const val PARAMS = "params"
        const val SUCCESS = "0"
        const val TRUE = 1
        const val FALSE = 0
        const val IS_CHECKED = "is_checked"
        //shops:门店，client：客户、供应商，goods:商品
        const val GROUP_TYPE_SHOPS ="shops"
        const val GROUP_TYPE_CLIENT = "client_group"
        const val GROUP_TYPE_GOODS = "goods_group"
    }
}
