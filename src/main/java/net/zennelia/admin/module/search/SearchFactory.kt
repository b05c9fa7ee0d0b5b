/*
 * Turns an action string into a search implementation. Each recognised value constructs a new
 * ISearchFunC instance on every call. An unrecognised value is reported to CrashReportUtil before
 * null is returned.
 */
package net.zennelia.admin.module.search

import net.zennelia.admin.util.CrashReportUtil

/**
 * 搜索功能的工厂。
 */
class SearchFactory {
    /**
     * 根据action创建对应的搜索功能，未知action返回null。
     */
    fun getSearchFunC(action: String): ISearchFunC? {
        // Thirteen exact, case-sensitive string matches, each returning at once; this method does
        // not assign the returned object's action field.
        when (action) {
            "part.receiving.manage" -> {
                return ReceiveManageISearch()
            }
            "shipping.history" -> {
                return ShippingHistoryISearch()
            }
            "pre.buy.history" -> {
                return PreBuyHistoryISearch()
            }
            "order.search" -> {
                return OrderISearch()
            }
            "history.goods.search" -> {
                return HistoryGoodsISearch()
            }
            "customer.search" -> {
                return CustomerISearch()
            }
            "flow.search" -> {
                return FlowISearch()
            }
            "pre.sell.manage" -> {
                return PreSellManageISearch()
            }
            "part.shipping.manage" -> {
                return ShippingManageISearch()
            }
            "pre.sell.history" -> {
                return PreSellHistoryISearch()
            }
            "receive.history" -> {
                return ReceiveHistoryISearch()
            }
            "pre.buy.manage" -> {
                return PreBuyManageISearch()
            }
            "goods.search" -> {
                return GoodsISearch()
            }
            else -> {
            }
        }
        // Reached only when no branch matched, such as an unknown or misspelled action.
        CrashReportUtil.recErrorMsg("action cant be null")
        return null
    }
}
