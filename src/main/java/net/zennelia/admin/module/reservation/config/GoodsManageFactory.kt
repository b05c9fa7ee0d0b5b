/*
 * Maps a routing action string to the IGoodsManage implementation that configures the reservation
 * screens, creating a new instance on each call.
 */
package net.zennelia.admin.module.reservation.config

class GoodsManageFactory{

    companion object {
        /**
         * to get the manager object for an action
         * @param action is key when route to "reservation" module
         */
        @JvmStatic
         fun create(action: String): IGoodsManage {
            // Matching is exact and case-sensitive. Any action not listed here falls through to
            // ReservationManageImpl instead of failing.
            when (action) {
                "part.receiving.manage" -> return ReceiveManageImpl()
                "receive.history" -> return ReceiveHistoryImpl()
                "part.shipping.manage" -> return ShippingManageImpl()
                "shipping.history" -> return ShippingHistoryImpl()
                "pre.sell.manage" -> return PreSellMangeImpl()
                "pre.sell.history" -> return PreSellHistoryImpl()
                "pre.buy.manage" -> return PreBuyManageImpl()
                "pre.buy.history" -> return PreBuyHistoryImpl()
            }
            return ReservationManageImpl()
        }
    }


}
