package net.zennelia.admin.module.goods.helper

import android.net.Uri

import com.google.gson.JsonArray

import net.zennelia.admin.core.DataManager
import net.zennelia.lib.core.bean.GoodsBean

/**
 * The goods the product page is creating or editing, and what its stock screen
 * (GoodsStockActivity) builds for it: the working copy (tempGoodsBean), the SKU rows saved from the
 * stock screen (sku), the sizes chosen and the pictures picked for each colour id (skuMap).
 * originGoodsBean is the goods as loaded for editing; null while a new goods is made.
 */
object ProductHelper {

    @JvmStatic
    var originGoodsBean: GoodsBean? = null

    var tempGoodsBean: GoodsBean? = null

    val skuMap: MutableMap<Long, List<Uri>> = LinkedHashMap()

    /** The SKU rows the stock screen saved last; null until it saved once for this goods. */
    @JvmStatic
    var sku: JsonArray? = null

    @JvmStatic
    var size: List<String> = ArrayList()

    @JvmStatic
    fun isCreateProduct(): Boolean = originGoodsBean == null

    /** The stock screen was saved for this goods before, so it reopens on the working copy. */
    @JvmStatic
    fun isReEditProduct(): Boolean = sku != null && tempGoodsBean != null

    /** Drops the working copy, the saved SKU rows and the pictures; the goods and sizes stay. */
    @JvmStatic
    fun reset() {
        tempGoodsBean = null
        sku = null
        skuMap.clear()
    }

    /** The edited goods' goods group, else the first shop's; null when there is none. */
    @JvmStatic
    fun getProductGroupId(): Long? {
        val shopId = originGoodsBean?.goodsShopId
        if (shopId != null && !shopId.isJsonNull) {
            val first = if (shopId.isJsonArray) shopId.asJsonArray.firstOrNull() else shopId
            first?.asString?.toLongOrNull()?.let { return it }
        }
        return DataManager.getInstance().shops.firstOrNull()?.goodsGroupId
    }

    @JvmStatic
    fun getNumberPerPack(): String = originGoodsBean?.num_per_pack ?: "1"
}
