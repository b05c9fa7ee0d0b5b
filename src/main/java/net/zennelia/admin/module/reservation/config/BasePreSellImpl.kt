/*
 * Presale variant of the reservation config. It supplies presale wording for the date label, the
 * summary headings, the sort labels, the side-menu filter and the detail and related-order titles.
 * The sort fields still come from BaseReservationImpl.getSpannerData, which reads the six labels
 * by index from getSpannerStrNames.
 */
package net.zennelia.admin.module.reservation.config

import android.util.SparseArray

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.module.reservation.BaseManageGoodsDetailActivity
import net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity

/**
 * 预售
 */
abstract class BasePreSellImpl : BaseReservationImpl() {

    override fun getAllTimeText(): String {
        return ConstantKeyManager.getKeyText(R.string.Option_delivery_presaleDate)
    }

    override fun getManagerTotleContent(): TotalTitleData {
        return TotalTitleData(
                ConstantKeyManager.getKeyText(
                        R.string.Order_shippedShort
                ),
                ConstantKeyManager.getKeyText(
                        R.string.Order_unShippedShort
                ),
                ConstantKeyManager.getKeyText(
                        R.string.Product_presaleNumber
                )
        )
    }

    /**
     * Order must match the index pairs in BaseReservationImpl.getSpannerData. Index 0 and 1 pair
     * with reserve_quantity and isascValue "0" then "1", index 2 and 3 with shipped_quantity, and
     * index 4 and 5 with unshipped_quantity. A shorter array would throw an index error there.
     */
    override fun getSpannerStrNames(): Array<String> {
        return arrayOf(
                ConstantKeyManager.getKeyText(R.string.Product_presaleMost),
                ConstantKeyManager.getKeyText(R.string.Sort_presaleMin),
                ConstantKeyManager.getKeyText(R.string.Sort_shippedMax),
                ConstantKeyManager.getKeyText(R.string.Sort_shippedMin),
                ConstantKeyManager.getKeyText(R.string.Sort_unshippedMax),
                ConstantKeyManager.getKeyText(R.string.Sort_unshippedMin)
        )
    }

    /**
     * Uses the inherited addressList and the "show_finish" key like the base reservation config,
     * but with presale string resources for the not-completed and completed labels.
     */
    override fun getFilterConfig(): ShipReceFilterConfig {
        return ShipReceFilterConfig(addressList,
                true,
                "show_finish",
                R.string.no_completed_pre_sell,
                R.string.completed_pre_sell)
    }

    /**
     * Keys are the detail activity's constants, so that activity looks up its title and left and
     * right tab texts from this SparseArray.
     */
    override fun getGoodsDetailInitData(): SparseArray<String> {
        return SparseArray<String>().apply {
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TITLE, ConstantKeyManager.getKeyText(R.string.Option_info))
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_LEFT, ConstantKeyManager.getKeyText(R.string.Product_presaleNumber))
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_RIGHT, ConstantKeyManager.getKeyText(R.string.Client_presell))
        }
    }

    /**
     * Only the title and right column are set. The related-order screen gets no center heading
     * here, unlike the receive config.
     */
    override fun getCorrelationInitData(): SparseArray<String> {
        return SparseArray<String>().apply {
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE,ConstantKeyManager.getKeyText(R.string.Option_relatedPresaleOrder))
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_RIGHT,ConstantKeyManager.getKeyText(R.string.Option_Book_presaleNumber))
        }
    }
}
