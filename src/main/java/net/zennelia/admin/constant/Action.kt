/*
 * Gathers string action tags as const vals in a companion object, grouped by feature: market and
 * payment, trade history, staff performance, pre-sell and pre-buy, inventory, shipping, goods and
 * customer search, category management and analysis. The class has no state and no methods. Const
 * vals are inlined at each Kotlin use site and appear as static fields to Java, so changing a
 * value needs every caller to be rebuilt.
 */
package net.zennelia.admin.constant

class Action {
    companion object {
        const val MARKET = "buy.market"

        //应用
        const val APP_PASSWORD_CHECK = "app.password.check"

        const val PAY_FOR_TRY = "pay.for.try"

        /**
         * The value spells pay._replenishment, a dot followed by an underscore, so any string
         * compared with it must use exactly that spelling.
         */
        const val PAY_REPLENISHMENT = "pay._replenishment"

        /**
         * Separators vary across values (dots, underscores, none), so a tag cannot be inferred
         * from its neighbours and must be copied as written.
         */
        const val PAY_WEB = "pay_web"

        /**
         * 支付收银台
         */
        const val PAY = "pay"

        /**
         * 续费
         */
        const val RENEWAL = "renewal"

        /**
         * 判断是否过期
         */
        const val EXPIRE_CHECK = "expire.check"
        const val APPLY = "apply"
        const val DISTRIBUTION_WAY = "distribution.way"
        const val IMAGE_UPLOAD = "image.upload"
        const val FIRST_LAUNCH = "first.launch"
        const val WEB_LOGIN = "web.login"
        const val VERSION = "app.version"

        const val GOODS_FILTER_CHANGE = "goods.filter.change"

        //交易记录
        const val TRADE_HISTORY = "transaction.history"
        const val ORDER_SEARCH = "order.search"

        //交易记录打印
        const val TRADE_HISTORY_PRINT = "transaction.history.print"
        const val TRADE_HISTORY_SHARE = "transaction.history.share"

        //员工业绩
        const val STAFF_PERFORMANCE = "staffModify.performance"

        /**
         * Names and values do not always match word for word: TRADE_HISTORY holds
         * transaction.history and STAFF_PERFORMANCE holds staffModify.performance, so search by
         * the value when tracing where a tag is used.
         */
        const val REAL_TIME_SALES_STAFF_PERFORMANCE =
            "real.time.sales.staff.performance"

        const val PRE_SELL_MANAGEMENT = "pre.sell.manage"

        const val PRE_SELL_HISTORY = "pre.sell.history"

        //库存盘点
        const val INVENTORY_CHECK = "inventory_check"

        //盘点信息
        const val INVENTORY_INFO = "inventory_info"
        const val ADD_SIZE = "add.size"
        const val EDIT_SIZE = "edit.size"

        //管理员绑定
        const val BIND = "net.zennelia.admin.admin.bind"

        const val PRE_BUY_MANAGEMENT = "pre.buy.manage"
        const val PRE_BUY_HISTORY = "pre.buy.history"

        //扫一扫
        const val QRCODE = "qrcode"

        //交货单
        const val SHIPPING_MANAGEMENT = "shipping.manage"

        const val DAILY = "daily"
        const val SYNC_SHIPPING_ONLY = "sync.shipping.only"

        const val SHIPPING_HISTORY = "shipping.history"
        const val RECEIVE_HISTORY = "receive.history"
        const val DEBT_HISTORY = "debt.history"
        const val CASH_HISTORY = "cash.history"
        const val CREATE_STATEMENT = "create_statement"

        const val FILTER_SEARCH = "filter.search"

        //满减
        const val FULL_REDUCTION = "full_reduction"

        const val ORDER_DETAIL = "order_detail"

        //货品搜索
        const val GOODS_SEARCH = "goods.search"

        //客户查询
        const val CUSTOMER_SEARCH = "customer.search"

        /**
         * These two, like BIND and COLOR_MANAGEMENT, carry the full net.zennelia.admin prefix in
         * the value, unlike most tags here.
         */
        const val PAYMENT_METHODS_MANAGEMENT = "net.zennelia.admin.payment_methods_management"

        const val CLIENT_CATEGORY_MANAGEMENT = "net.zennelia.admin.client_category_management"

        //颜色管理
        const val COLOR_MANAGEMENT = "net.zennelia.admin.color_management"

        //商品细类管理
        const val GOODS_CATEGORY_MANAGEMENT =
            "net.zennelia.admin.goods_category_management"

        /**
         * The value repeats the name's spelling stock_waring, so it must be matched exactly as
         * written.
         */
        const val STOCK_WARING_SHOP_SELECT = "stock_waring_shop_select"

        /**
         * Extra also declares REPLENISHMENT_CREATE_CUSTOMER with the same text, so this string
         * appears both as an action tag and as an extra key.
         */
        const val REPLENISHMENT_CREATE_CUSTOMER =
            "replenishment.create.customer"

        const val GOODS_HISTORY_SHARE = "goods.history.share"

        const val GOODS_HISTORY = "goods.history"

        const val HISTORY_GOODS_SEARCH = "history.goods.search"
        const val GOODS_HISTORY_PRINT = "goods.history.print"
        const val GOODS_LIST = "goods_list"

        /**
         * Unlike its neighbours, the value is just disable, with no goods prefix.
         */
        const val GOODS_LIST_DISABLE = "disable"

        const val PART_SHIPPING_MANAGEMENT = "part.shipping.manage"
        const val PART_RECEIVING_MANAGEMENT = "part.receiving.manage"

        //多维度分析
        const val MULTIPLE_DIMENSIONS_ANALYSIS = "multiple.dimensions.analysis"

        //访问分析
        const val ACCESS_ANALYSIS = "access_analysis"

        //盈利分析
        const val PROFITABILITY_ANALYSIS = "profitability.analysis"

        //多维度详情
        const val VIEW_CLIENT_ANALYSIS_DETAIL =
            "view.client.goods.analysis.detail"
        /**
         * Value word order differs from the constant names: VIEW_GOODS_SALES_DETAIL is
         * view.sales.goods.analysis.detail, and the client entry is
         * view.client.goods.analysis.detail.
         */
        const val VIEW_STAFF_ANALYSIS_DETAIL = "view.staff.analysis.detail"
        const val VIEW_GOODS_SALES_DETAIL = "view.sales.goods.analysis.detail"
        const val VIEW_GOODS_PURCHASE_DETAIL = "view.purchase.goods.analysis.detail"
        const val VIEW_SUPPLIER_ANALYSIS_DETAIL =
            "view.supplier.goods.analysis.detail"

        /**
         * The value is camel case, commonType, unlike the dotted lower-case tags around it.
         */
        const val COMMON_TYPE = "commonType"

        const val FLOW = "flow"

        const val FLOW_SEARCH = "flow.search"

        const val BATCH_STOCK_WARN = "batch_stock_warn"
    }
}
