/*
 * Holds string key constants, each a fixed name for one piece of passed data such as ids, titles,
 * dates, printer settings and search filters. Four Int constants sit alongside them: NOT_EXIST
 * (-1) and GUIDE_CLIENT_AUTH, GUIDE_CLIENT_SET_CAT5 and GUIDE_PRODUCT_SET_CAT5 (1 to 3). The class
 * has no state or methods. As const vals in a companion object, the constants are inlined into
 * Kotlin callers and exposed as static fields to Java, so code that reads a key must use the same
 * constant, or identical text, as the code that wrote it.
 */
package net.zennelia.admin.constant

class Extra {
    companion object {
        /**
         * Keys here mix upper-case, lower-case, dotted and underscored text, so refer to the
         * constant rather than retyping the string.
         */
        const val TAG = "TAG"
        const val REGISTER_TYPE = "REGISTER_TYPE"
        const val USER_LOGIN = "user_login"
        const val CUSTOMER_CLIENT_GROUP_ID = "customer_client_group_id"
        const val CUSTOMER_CREATE_INTENT_DATA = "customer_create_intent_data"
        const val CUSTOMER_ID = "customer_id"
        const val CUSTOMER_NAME = "customer_name"
        const val FLUTTER_CODE = "FLUTTER_CODE"
        const val FLUTTER_DATA = "FLUTTER_DATA"

        const val COLOR_MANAGER = "COLOR_MANAGER"
        const val PRODUCT_MANAGER = "product.manager"
        const val ORDER_ID = "order_id"
        /**
         * ORDER_ID and ORDER_IDS differ in both number and case, order_id versus ORDER_IDS, so
         * they never read each other's entry.
         */
        const val ORDER_IDS = "ORDER_IDS"
        const val DELIVERY_ADDRESS_ID = "DELIVERY_ADDRESS_ID"
        /**
         * POSITION (position), EXTRA_POSITION (EXTRA_POSITION) and EXTRA_SELECT_POSITION are three
         * separate keys, and a value stored under one is not found under another.
         */
        const val POSITION = "position"

        const val SHOP_ID = "shop_id"
        const val SHOP_NAME = "shop_name"
        const val SUPPLIER_ID = "supplier_id"
        const val STAFF_ID = "STAFF_ID"
        const val SUMMARY_SALE_PURCHASE_ORDER = "summary_sale_purchase_order"
        const val FROM_LOGIN_TO_CENTER = "from_login_to_center"

        const val TYPE = "type"
        const val PHONE = "phone_number"

        const val STATEMENT_ID = "STATEMENT_ID"

        const val FILE_PATH = "file.path"
        /**
         * The value is staffModify, not staff; it is the same word used as the prefix of
         * Action.STAFF_PERFORMANCE.
         */
        const val STAFF = "staffModify"

        const val BUNDLE = "bundle"

        const val EXTRA_POSITION = "EXTRA_POSITION"
        const val EXTRA_BUNDLE = "EXTRA_BUNDLE"
        const val EXTRA_SELECT_POSITION = "EXTRA_SELECT_POSITION"
        const val EXTRA_GOODS_KEYS = "extra_goods_keys"
        const val EXTRA_YEAR_ID = "extra_year_id"
        const val EXTRA_SEASON_ID = "extra_season_id"
        const val EXTRA_CAT_ID = "extra_cat_id"
        const val EXTRA_BRAND_ID = "extra_brand_id"
        const val EXTRA_COLORID = "EXTRA_COLORID"
        const val IS_FULL_SCREEN = "is_full_screen"
        const val GOODS_GROUP_ID = "goods_group_id"
        /**
         * GOODS_ID (goods_id) and GOOD_ID (good_id) are distinct keys despite their near-identical
         * names.
         */
        const val GOODS_ID = "goods_id"
        const val SKU_ID = "sku_id"
        const val ACTION = "action"
        const val LIST = "list"
        const val GOODS_LIST_TYPE = "goods_list_type"
        const val MICRO_COMPANY = "micro_company"
        const val PRODUCT_CAT_ID = "product.cat.id"

        const val URL = "url"
        const val URLS = "urls"
        const val MIDDLE_NAME = "middle_name"
        const val AUTH_ID = "auth_id"
        const val UNPAID_MONEY = "unpaid_money"

        const val DOC_TYPE = "DOC_TYPE"
        const val DOC_NUMBER = "DOC_NUMBER"
        const val DOC_ID = "DOC_ID"

        const val FROM = "from"
        const val FROM_ORDER_LIST = "from_order_list"

        const val SEARCH_FILTER_TITLE = "search_filter_title"
        const val SEARCH_FILTER_PARAMS = "search_filter_params"

        const val JSON = "json"

        const val PRINTER_TYPE = "printer.type"
        const val PRINTER_NUM = "printer_num"
        const val PRINTER_NUM_FORBID = "printer_num_forbid"
        const val JSON1 = "json1"
        const val PRINTER_SN = "printer_sn"

        //员工上岗下岗
        const val STAFF_WORK_TIME = "staff_work_time"

        /**
         * @see GUIDE_CLIENT_AUTH
         * @see GUIDE_CLIENT_SET_CAT5
         * @see GUIDE_PRODUCT_SET_CAT5
         */
        const val GUIDE_MODE = "guide_mode" //1客户授权方式2客户归属五级分类3 商品指定五级分类

        const val CAPTCHA = "captcha"

        const val TITLE = "title"
        const val TITLE_2 = "title_2"

        const val POINT = "POINT"

        const val SHOP = "shop"

        const val SCENE = "SCENE"

        const val MASK_DATA = "mask_data"

        const val TO_ZERO = "TO_ZERO"


        const val CLIENT_VIP_LEVEL = "client_vip_level"
        const val PRICES = "prices"
        const val DISCOUNTS = "discounts"
        const val NUM = "num"
        /**
         * NOT_EXIST is an Int equal to -1, not a string key, so it cannot be passed where the
         * other constants are expected as a String.
         */
        const val NOT_EXIST = -1

        const val TOTAL_DEBT = "TOTAL_DEBT"
        /**
         * CLIENT_GROUP_ID holds customer.shop.id, a different key from CUSTOMER_CLIENT_GROUP_ID
         * (customer_client_group_id).
         */
        const val CLIENT_GROUP_ID = "customer.shop.id"

        const val COMMON_TITLE = "COMMON_TITLE"
        const val COMMON_FRAGMENT_ID = "COMMON_FRAGMENT_ID"

        const val START_DATE = "start_date"

        const val END_DATE = "end_date"

        /**
         * 支付
         */
        const val PAYMENT_NAME = "payment_name"

        const val VALUE_INT = "value_int"

        const val PAYMENTS = "PAYMENTS"
        const val ROUTER = "router"
        const val PARAMS = "params"
        const val CITY = "city"
        const val COMMON_FULL_SCREEN = "COMMON_FULL_SCREEN"

        const val CHOOSE_PAY_ORDER = "CHOOSE_PAY_ORDER"
        const val CHOOSE_PRINTER_TYPE = "CHOOSE_PRINTER_TYPE"

        /**
         * Same text as Action.REPLENISHMENT_CREATE_CUSTOMER, but the two constants are
         * independent, so changing one does not change the other.
         */
        const val REPLENISHMENT_CREATE_CUSTOMER = "replenishment.create.customer"

        // 定金
        const val PRE_DEBT = "pre_debt"

        // 是否供应商
        const val IS_SUPPLIER = "is_supplier"

        const val FILE_FOR = "file.for"

        const val PURCHASE_PRICE = "purchase_price"
        const val GOOD_ID = "good_id"

        const val SYSTEM_MAINTENANCE_TITLE = "SYSTEM_MAINTENANCE_TITLE"
        const val SYSTEM_MAINTENANCE_CONTENT = "SYSTEM_MAINTENANCE_CONTENT"
        const val SYSTEM_MAINTENANCE_CODE = "SYSTEM_MAINTENANCE_CODE"

        const val FROM_STATEMENT = "FROM_STATEMENT"

        const val BATCH = "BATCH"
        const val SELECT_ALL = "SELECT_ALL"
        const val FLOW_ID = "flow_id"

        const val COLOR_NAME = "color_name"
        const val SKU_BARCODE = "SKU_BARCODE"
        const val SKU_SIZE = "SKU_SIZE"
        const val FLOW_BELONG_STAFF = "FLOW_BELONG_STAFF"
        const val SAME_DISCOUNTS = "same.discounts"
        const val REMARK = "REMARK"
        const val TO_ZERO_PRICE = "TO_ZERO_PRICE"
        /**
         * Same text, qrcode, as Action.QRCODE.
         */
        const val QRCODE = "qrcode"

        const val GUIDE_CLIENT_AUTH = 1
        const val GUIDE_CLIENT_SET_CAT5 = 2
        const val GUIDE_PRODUCT_SET_CAT5 = 3

        /**
         * BIND here is just bind, unlike Action.BIND, whose value carries the full package-style
         * prefix.
         */
        const val BIND = "bind"

        const val ADDRESS_ID = "ADDRESS_ID"

        const val GOODS_ANALYSIS_DETAIL = "goods_analysis_detail"
    }
}
