/*
 * Configures the goods screens for incoming stock. It extends IGoodsManage directly and builds its
 * own sort options, on the one_num field, instead of using the reservation ones. When the
 * mutable-stock plugin setting exists and isPartShippingEanble is true, the not-received heading
 * gets an on-the-way suffix. In that case the stock heading and the first two sort labels also
 * switch to in-store stock wording. The sort field values do not change with the setting.
 */
package net.zennelia.admin.module.reservation.config

import android.util.SparseArray

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.reservation.BaseManageGoodsDetailActivity
import net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity

/**
 * 进货
 */
abstract class BaseReceiveImpl : IGoodsManage() {

    override fun getManagerTotleContent(): TotalTitleData {
        // The default headings are used when the plugin setting is missing or part shipping is
        // off.
        var third = ConstantKeyManager.getKeyText(
                R.string.Order_notRecieveShort
        )
        var firth = ConstantKeyManager.getKeyText(
                R.string.Product_stock
        )
        // A null setting is treated like part shipping being off.
        val setting = PluginManager.getMutableStockPluginSetting()
        if (setting != null && setting.isPartShippingEanble) {
            // Joins two texts as "%s(%s)". If the texts were A and B, the heading would read A(B).
            third = String.format("%s(%s)", ConstantKeyManager.getKeyText(R.string.Order_notRecieveShort), ConstantKeyManager.getKeyText(R.string.Product_onway))
            firth = ConstantKeyManager.getKeyText(
                    R.string.Product_instoreStockNumber
            )
        }
        return TotalTitleData(
                ConstantKeyManager.getKeyText(
                        R.string.Order_recieveShort
                ),
                third,
                firth
        )
    }

    override fun getAllTimeText(): String {
        return ConstantKeyManager.getKeyText(R.string.Option_delivery_PurchaseDate)
    }

    /**
     * 获取下拉数据
     */
    override fun getSpannerData(): List<SpannerData> {
        val result = ArrayList<SpannerData>()
        // Six labels, read by index below. The replacement array keeps the same length and order,
        // so the index-to-field mapping holds in both cases.
        var orderSpannerStrName = arrayOf(
                ConstantKeyManager.getKeyText(
                        R.string.Product_stockUp
                ),
                ConstantKeyManager.getKeyText(
                        R.string.Product_stockLeast
                ),
                ConstantKeyManager.getKeyText(R.string.Sort_receivedMax),
                ConstantKeyManager.getKeyText(R.string.Sort_receivedMin),
                ConstantKeyManager.getKeyText(R.string.Sort_unreceivedMax),
                ConstantKeyManager.getKeyText(R.string.Sort_unreceivedMin)
        )
        val setting = PluginManager.getMutableStockPluginSetting()
        if (setting != null && setting.isPartShippingEanble) {
            orderSpannerStrName = arrayOf(
                    ConstantKeyManager.getKeyText(R.string.Product_instoreStockNumberMost),
                    ConstantKeyManager.getKeyText(R.string.Product_storeLeast),
                    ConstantKeyManager.getKeyText(R.string.Sort_receivedMax),
                    ConstantKeyManager.getKeyText(R.string.Sort_receivedMin),
                    ConstantKeyManager.getKeyText(R.string.Sort_unreceivedMax),
                    ConstantKeyManager.getKeyText(R.string.Sort_unreceivedMin)
            )
        }
        // Each field gets a pair of entries with isascValue "0" then "1". The received and
        // unreceived labels send the shipped_quantity and unshipped_quantity fields.
        result.add(SpannerData(orderSpannerStrName[0], orderValue = "one_num", isascValue = "0"))
        result.add(SpannerData(orderSpannerStrName[1], orderValue = "one_num", isascValue = "1"))
        result.add(SpannerData(orderSpannerStrName[2], orderValue = "shipped_quantity", isascValue = "0"))
        result.add(SpannerData(orderSpannerStrName[3], orderValue = "shipped_quantity", isascValue = "1"))
        result.add(SpannerData(orderSpannerStrName[4], orderValue = "unshipped_quantity", isascValue = "0"))
        result.add(SpannerData(orderSpannerStrName[5], orderValue = "unshipped_quantity", isascValue = "1"))
        return result
    }

    /**
     * Keys are the detail activity's constants, giving its title and left and right tab texts.
     */
    override fun getGoodsDetailInitData(): SparseArray<String> {
        return SparseArray<String>().apply {
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TITLE, ConstantKeyManager.getKeyText(R.string.Option_info))
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_LEFT, ConstantKeyManager.getKeyText(R.string.Product_recieve))
            put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_RIGHT, ConstantKeyManager.getKeyText(R.string.Client_supplierClient))
        }
    }

    /**
     * Unlike the reservation and presale configs, this also fills the center column heading of the
     * related-order screen.
     */
    override fun getCorrelationInitData(): SparseArray<String> {
        return SparseArray<String>().apply {
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE,ConstantKeyManager.getKeyText(R.string.Option_relatedPurchaseOrder))
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_CENTER,ConstantKeyManager.getKeyText(R.string.Option_Delivery_purchaseNumber))
            put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_RIGHT,ConstantKeyManager.getKeyText(R.string.Option_Delivery_ResumeNumber))
        }
    }

}
