/*
 * Pre-buy variant of the reservation config. It keeps BaseReservationImpl's sort options, filter
 * and detail titles, and replaces only the date label and the three summary headings, all read
 * through ConstantKeyManager.
 */
package net.zennelia.admin.module.reservation.config

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager

/**
 * 预购
 */
abstract class BasePreBuyImpl : BaseReservationImpl() {

    override fun getAllTimeText(): String {
        return ConstantKeyManager.getKeyText(R.string.Option_delivery_bookDate)
    }

    /**
     * Headings are in TotalTitleData argument order: received, not received, then booked.
     */
    override fun getManagerTotleContent(): TotalTitleData {
        return TotalTitleData(
                ConstantKeyManager.getKeyText(
                        R.string.Order_recieveShort
                ),
                ConstantKeyManager.getKeyText(
                        R.string.Order_notRecieveShort
                ),
                ConstantKeyManager.getKeyText(
                        R.string.Option_Book_book
                )
        )
    }

}
