/*
 * Default configuration for the reservation goods screens. It supplies the summary headings, the
 * date label, six sort options, the side-menu filter and titles for the goods-detail and
 * related-order screens. Subclasses such as the presale config override individual methods.
 * getSpannerData uses the overridable getSpannerStrNames, so a subclass can change sort labels
 * without touching the sort fields.
 */
package net.zennelia.admin.module.reservation.config

import android.util.SparseArray

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.reservation.BaseManageGoodsDetailActivity
import net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity

abstract class BaseReservationImpl : IGoodsManage() {

    /**
     * Three headings, in TotalTitleData argument order: shipped, unshipped and booked.
     */
    override fun getManagerTotleContent(): TotalTitleData {
        return TotalTitleData(
                ConstantKeyManager.getKeyText(
                    R.string.Order_shippedShort
                ),
                ConstantKeyManager.getKeyText(
                        R.string.Order_unShippedShort
                ),
                ConstantKeyManager.getKeyText(
                        R.string.Option_Book_book
                )
        )
    }

    override fun getAllTimeText(): String {
        return ConstantKeyManager.getKeyText(R.string.Order_pickDate)
    }

    /**
     * Builds three field pairs, each with isascValue "0" then "1". For example, name index 2
     * becomes shipped_quantity with "0" and index 3 becomes shipped_quantity with "1". The names
     * array therefore needs at least six entries in this order.
     */
    override fun getSpannerData(): MutableList<SpannerData> {
        val result = ArrayList<SpannerData>()
        val orderSpannerStrName = getSpannerStrNames()
        result.add(SpannerData(orderSpannerStrName[0], orderValue = "reserve_quantity", isascValue = "0"))
        result.add(SpannerData(orderSpannerStrName[1], orderValue = "reserve_quantity", isascValue = "1"))
        result.add(SpannerData(orderSpannerStrName[2], orderValue = "shipped_quantity", isascValue = "0"))
        result.add(SpannerData(orderSpannerStrName[3], orderValue = "shipped_quantity", isascValue = "1"))
        result.add(SpannerData(orderSpannerStrName[4], orderValue = "unshipped_quantity", isascValue = "0"))
        result.add(SpannerData(orderSpannerStrName[5], orderValue = "unshipped_quantity", isascValue = "1"))
        return result
    }


    /**
     * Hook for the six sort labels. Overrides must keep the max and min order per field that
     * getSpannerData expects.
     */
    open fun getSpannerStrNames(): Array<String> {
        return arrayOf(
                ConstantKeyManager.getKeyText(R.string.Sort_bookMax),
                ConstantKeyManager.getKeyText(R.string.Sort_bookMin),
                ConstantKeyManager.getKeyText(R.string.Sort_shippedMax),
                ConstantKeyManager.getKeyText(R.string.Sort_shippedMin),
                ConstantKeyManager.getKeyText(R.string.Sort_unshippedMax),
                ConstantKeyManager.getKeyText(R.string.Sort_unshippedMin)
        )
    }

    /**
     * Side-menu filter built from the inherited addressList, a true flag and the "show_finish"
     * parameter key. It also passes resource ids for the not-completed and all-status labels.
     */
    override fun getFilterConfig(): ShipReceFilterConfig {
        return ShipReceFilterConfig(addressList,
                true,
                "show_finish",
                R.string.SideMenu_notCompleteBookStatus,
                R.string.SideMenu_allBookStatus)
    }

    /**
     * Keys are BaseManageGoodsDetailActivity's constants, mapping its title and left and right
     * tabs to booking wording.
     */
    override fun getGoodsDetailInitData(): SparseArray<String> {
        return SparseArray<String>().apply {
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TITLE, ConstantKeyManager.getKeyText(R.string.Option_info))
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_LEFT, ConstantKeyManager.getKeyText(R.string.Option_Book_book))
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_RIGHT, ConstantKeyManager.getKeyText(R.string.Client_bookSupplierClient))
        }
    }

    /**
     * Sets only the title and right column, so the center heading stays unset for reservation
     * goods.
     */
    override fun getCorrelationInitData(): SparseArray<String> {
        return SparseArray<String>().apply {
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE,ConstantKeyManager.getKeyText(R.string.Option_relatedBookOrder))
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_RIGHT,ConstantKeyManager.getKeyText(R.string.Option_Book_bookNumber))
        }
    }

}
