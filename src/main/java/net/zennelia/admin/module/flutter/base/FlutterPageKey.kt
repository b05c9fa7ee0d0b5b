/*
 * Maps string keys used by Flutter routes to page enum values and offers helpers over
 * FlutterProtocol strings. getPageKey does a reverse lookup by key, and the other two helpers read
 * protocol strings from FlutterProtocol.
 */
package net.zennelia.admin.module.flutter.base

enum class FlutterPageKey(val key: String) {
    //商品
    PRODUCT_AIR("product_air"),

    CREATE_PRODUCT("product_air_add"),
    EDIT_PRODUCT("product_air_update"),
    //客户
    CLIENT_FROM_BOOK_AIR_ADD("client_from_book_air_add"),
    SUPPLIER_FROM_BOOK_AIR_ADD("supplier_from_book_air_add"),
    CLIENT_FROM_BOOK_AIR_UPDATE("client_from_book_air_update"),
    CLIENT_AIR("client_air"),
    CLIENT_AIR_ADD("client_air_add"),
    CLIENT_AIR_UPDATE("client_air_update"),
    //供应商
    SUPPLIER_AIR("supplier_air"),
    SUPPLIER_AIR_ADD("supplier_air_add"),
    SUPPLIER_AIR_UPDATE("supplier_air_update"),
    //收付款
    ORDER_MONEY_AIR_ADD("order_money_air_add"),
    ORDER_MONEY_AIR_UPDATE("order_money_air_update"),
    //库存筛选
    INVENTORY_FILTER("inventory_filter")
    ;
    companion object {
        /**
         * Reverse lookup by exact string, covering eleven entries. "product_air", "client_air",
         * "supplier_air" and "supplier_from_book_air_add" return null like any unknown key. For
         * example, "client_air_add" gives CLIENT_AIR_ADD, but "client_air" gives null.
         */
        fun getPageKey(key: String) = when (key) {
            CLIENT_FROM_BOOK_AIR_ADD.key -> CLIENT_FROM_BOOK_AIR_ADD
            CLIENT_FROM_BOOK_AIR_UPDATE.key -> CLIENT_FROM_BOOK_AIR_UPDATE
            SUPPLIER_AIR_ADD.key -> SUPPLIER_AIR_ADD
            SUPPLIER_AIR_UPDATE.key -> SUPPLIER_AIR_UPDATE
            CLIENT_AIR_UPDATE.key -> CLIENT_AIR_UPDATE
            ORDER_MONEY_AIR_ADD.key -> ORDER_MONEY_AIR_ADD
            EDIT_PRODUCT.key -> EDIT_PRODUCT
            ORDER_MONEY_AIR_UPDATE.key -> ORDER_MONEY_AIR_UPDATE
            CLIENT_AIR_ADD.key -> CLIENT_AIR_ADD
            CREATE_PRODUCT.key -> CREATE_PRODUCT
            INVENTORY_FILTER.key -> INVENTORY_FILTER
            else -> null
        }

        /**
         * Builds a new list on each call, holding the protocol string of every FlutterProtocol
         * value in declaration order.
         */
        fun getFlutterProtocolList() = arrayListOf<String>().apply {
            FlutterProtocol.values().forEach {
                this.add(it.protocol)
            }
        }

        /**
         * True only for an exact, case-sensitive match with the day report protocol string.
         */
        fun isDayReportDetail(protocol: String) = with(FlutterProtocol.FLUTTER_TYPE_DAY_REPORT) {
            this.protocol == protocol
        }
    }
}
