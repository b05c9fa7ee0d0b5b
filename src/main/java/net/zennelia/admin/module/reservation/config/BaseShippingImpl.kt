/*
 * Supplies the shipping-side text for the goods-manage screens: header column labels, the time
 * label, six sort options, and tab titles for the goods-detail and related-order screens. Every
 * string comes from ConstantKeyManager by resource ID. Whether PluginManager returns a
 * mutable-stock plugin setting decides which stock and unshipped labels are used. Subclasses add
 * the title and filter config. Because manageInitData reads these getters on each access, the
 * plugin check is repeated every time.
 */
package net.zennelia.admin.module.reservation.config

import android.util.SparseArray

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.reservation.BaseManageGoodsDetailActivity
import net.zennelia.admin.module.reservation.ReservationManagerCorrelationOrderActivity

abstract class BaseShippingImpl: IGoodsManage() {
    /**
     * Returns have, need and needCount in that order. With no plugin setting, need is the
     * unshipped label and needCount the stock label. With a setting, the "%s(%s)" format makes
     * need read "unshipped(owe)" and needCount becomes the in-store stock label; the shipped label
     * stays fixed.
     */
    override fun getManagerTotleContent(): TotalTitleData {
        val need: String
        val needCount: String
        if (PluginManager.getMutableStockPluginSetting() == null) {
            need = ConstantKeyManager.getKeyText(R.string.Order_unShippedShort)
            needCount = ConstantKeyManager.getKeyText(R.string.Product_stock)
        } else {
            need = String.format("%s(%s)", ConstantKeyManager.getKeyText(R.string.Order_unShippedShort), ConstantKeyManager.getKeyText(R.string.Client_owe))
            needCount = ConstantKeyManager.getKeyText(R.string.Product_instoreStockNumber)
        }

        val have = ConstantKeyManager.getKeyText(R.string.Order_shippedShort)
        return TotalTitleData(have, need, needCount)
    }

    override fun getAllTimeText(): String {
        return ConstantKeyManager.getKeyText(R.string.Option_delivery_SaleDate)
    }

    override fun getSpannerData(): List<SpannerData> {
        val res = ArrayList<SpannerData>()
        // Only the first two labels differ between this array and the plugin variant below;
        // entries 2 to 5 are identical in both.
        var nameArray = arrayOf(
                ConstantKeyManager.getKeyText(R.string.Product_stockUp),
                ConstantKeyManager.getKeyText(R.string.Product_stockLeast),
                ConstantKeyManager.getKeyText(R.string.Sort_shippedMax),
                ConstantKeyManager.getKeyText(R.string.Sort_shippedMin),
                ConstantKeyManager.getKeyText(R.string.Sort_unshippedMax),
                ConstantKeyManager.getKeyText(R.string.Sort_unshippedMin))
        val mutableStockPluginSetting = PluginManager.getMutableStockPluginSetting()
        if (mutableStockPluginSetting != null) {
            nameArray = arrayOf(
                    ConstantKeyManager.getKeyText(R.string.Product_instoreStockNumberMost),
                    ConstantKeyManager.getKeyText(R.string.Product_storeLeast),
                    ConstantKeyManager.getKeyText(R.string.Sort_shippedMax),
                    ConstantKeyManager.getKeyText(R.string.Sort_shippedMin),
                    ConstantKeyManager.getKeyText(R.string.Sort_unshippedMax),
                    ConstantKeyManager.getKeyText(R.string.Sort_unshippedMin)
            )
        }
        // The indexes of nameArray are tied to fixed orderValue keys, so reordering either array
        // pairs labels with the wrong keys. Each key appears twice, with isascValue "0" first and
        // then "1"; for example, index 0 gives one_num with "0" and index 5 gives
        // unshipped_quantity with "1".
        res.add(SpannerData(nameArray[0], orderValue = "one_num", isascValue = "0"))
        res.add(SpannerData(nameArray[1], orderValue = "one_num", isascValue = "1"))
        res.add(SpannerData(nameArray[2], orderValue = "shipped_quantity", isascValue = "0"))
        res.add(SpannerData(nameArray[3], orderValue = "shipped_quantity", isascValue = "1"))
        res.add(SpannerData(nameArray[4], orderValue = "unshipped_quantity", isascValue = "0"))
        res.add(SpannerData(nameArray[5], orderValue = "unshipped_quantity", isascValue = "1"))
        return res
    }

    /**
     * Overrides the base's null default. The title joins the ship and info labels with no
     * separator, and the keys are constants from BaseManageGoodsDetailActivity.
     */
    override fun getGoodsDetailInitData(): SparseArray<String> {
        val temp = SparseArray<String>()
        //add tab title
        temp.put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TITLE, ConstantKeyManager.getKeyText(R.string.Product_ship) + ConstantKeyManager.getKeyText(R.string.Option_info))
        temp.put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_LEFT, ConstantKeyManager.getKeyText(R.string.Product_ship))
        temp.put(BaseManageGoodsDetailActivity.M_GOODS_DETAIL_TAB_RIGHT, ConstantKeyManager.getKeyText(R.string.Client))
        return temp
    }

    /**
     * Also replaces the base's null default, filling the title, centre and right headings under
     * ReservationManagerCorrelationOrderActivity's keys.
     */
    override fun getCorrelationInitData(): SparseArray<String> {
        val temp = SparseArray<String>()
        //add tab title
        temp.put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE, ConstantKeyManager.getKeyText(R.string.Option_relatedSaleOrder))
        temp.put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_CENTER, ConstantKeyManager.getKeyText(R.string.Option_Delivery_buyNumber))
        temp.put(ReservationManagerCorrelationOrderActivity.RM_CORRELATION_ORDER_TITLE_RIGHT, ConstantKeyManager.getKeyText(R.string.Option_Delivery_UnShippingNumber))

        return temp
    }


}
