/*
 * Builds display strings for one GoodsBean's SixStockSku list, doing all the work in the
 * constructor. The SKUs are first grouped by nameNotSize into items. Then, for each shop from
 * DataManager plus an added Shop with id 0, two passes run: one sums sales and purchases, the
 * other sums the stock quantities. Each pass works per SKU, per group and over the whole goods,
 * and writes formatted results into maps keyed by shop id on the SKUs and on goods.
 * getNumStrFormat turns each total into whole units of goods.unitNumber plus a remainder.
 * getNumStrFormatWithStockWarn adds a color chosen by getColor from the per-shop thresholds in
 * goods.stock_warn.
 */
package net.zennelia.admin.module.analysis

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan

import com.google.gson.JsonElement
import com.solriro.zennelia.common.utils.BigDecimalUtils

import java.math.BigDecimal

import net.zennelia.admin.R
import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.PluginManager
import net.zennelia.admin.module.helper.PrecisionAndStrategy
import net.zennelia.admin.module.helper.PrecisionStrategyHelper
import net.zennelia.admin.util.CrashReportUtil
import net.zennelia.admin.util.ResourceUtil
import net.zennelia.lib.core.bean.GoodsBean
import net.zennelia.lib.core.bean.Shop
import net.zennelia.lib.core.bean.SixStockSku

/**
 * There is no public method: constructing an instance runs every calculation once and mutates the
 * passed GoodsBean and the SKU objects it holds. The filled maps on goods and on the SKUs are the
 * only results, so building a second instance for the same goods overwrites the same per-shop
 * entries.
 */
class GoodsAnalysisDataProcess(val goods: GoodsBean) {
    //所有颜色+尺寸对应的六单SKU
    val items = HashMap<String, MutableList<SixStockSku>>()
    /**
     * Set once in init from the stock plugin setting and read only by dealSixStockData. When true,
     * store stock values are colored against the stock warning and sealable values are plain; when
     * false, the roles swap. The property initializer runs before the init block, so it is false
     * until init checks the plugin.
     */
    var isPartShippingEanble = false

    init {
        // A null plugin setting leaves the flag at its initial false.
        val stockPlugin = PluginManager.getMutableStockPluginSetting()
        if (stockPlugin != null && stockPlugin.isPartShippingEanble) {
            isPartShippingEanble = true
        }
        // initItems has to run before the two deal passes, because both iterate items and would
        // otherwise see an empty map. goods.items receives the same map object, so the SKUs
        // reached through goods are the ones the passes write into.
        initItems()
        goods.items = items
        val shops = DataManager.getInstance().shops
        // The Shop with id 0 makes the loop also produce all-shop figures. Both deal methods read
        // the SKU's overall fields when shopId is 0, and otherwise use shopId as a key into the
        // SKU's per-shop maps. The Shop is added to the list object returned by
        // DataManager.getInstance().shops.
        shops.add(Shop(0, ""))
        for (shop in shops) {
            val shopId = shop.id
            // Each pass writes only entries keyed by this shopId; for id 0 it also writes salesStr
            // and purchaseStr. So the order of shops in the list does not change any result.
            dealSaleAndPurchaseData(shopId)
            dealSixStockData(shopId)
        }
    }

    /**
     * Rebuilds items from goods.sixStockSkus, keyed by nameNotSize, with the comparison string
     * taken from size.asString. With an empty sizeList every SKU is kept in its original order.
     * Otherwise only SKUs whose sizeName equals a listed size are kept, ordered by sizeList first,
     * so the first SKU of each group has the earliest listed size. A null sixStockSkus leaves
     * items empty, and the passes then only write zero goods totals.
     */
    private fun initItems() {
        val filterList: MutableList<SixStockSku> = ArrayList()
        if (goods.sizeList.isEmpty()) {
            goods.sixStockSkus?.let { filterList.addAll(it) }
        } else {
            goods.sixStockSkus?.let {
                // A size that appears twice in sizeList adds its matching SKUs twice, so their
                // values are later summed twice into the group and goods totals.
                goods.sizeList.forEach { size ->
                    val sizeName = size.asString
                    it.forEach { stockSku ->
                        if (sizeName == stockSku.sizeName) {
                            filterList.add(stockSku)
                        }
                    }
                }
            }
        }
        // A list is created only when the first SKU for its key arrives, so no list in items is
        // ever empty. The sKus[0] writes in both deal methods rely on this.
        items.clear()
        //以颜色为key保存数据，显示时取同一颜色下的第一个sku即可
        for (sku in filterList) {
            val key = sku.nameNotSize
            val skuList = items[key] ?: mutableListOf()
            skuList.add(sku)
            items[key] = skuList
        }
    }

    /**
     * Sums sales and purchases for one shop on three levels. Each SKU gets its own string, the
     * group total goes on the group's first SKU, and the total over all groups goes on goods. For
     * shopId 0 it reads sku.sales and sku.purchase and fills salesStr, purchaseStr and
     * shopSalesStr[0]. For other shops it reads that shop's entry from shopSales and shopPurchase.
     * A null map adds nothing and leaves that SKU's per-shop string unset. Totals do not depend on
     * the HashMap's order of groups.
     */
    private fun dealSaleAndPurchaseData(shopId: Long) {
        var allSaleTemp = BigDecimal.ZERO //所有颜色总销量
        var allPurchaseTemp = BigDecimal.ZERO //所有颜色总进货量
        for (entry in items.entries) {
            val sKus = entry.value
            var currentColorAllSalesTemp = BigDecimal.ZERO //当前颜色在所有尺寸中的总销量
            var currentColorAllPurchaseTemp = BigDecimal.ZERO //当前颜色在所有尺寸中的总进货量
            for (i in sKus.indices) {
                val sku = sKus[i]
                if (shopId == 0L) { //处理所有店铺汇总数据
                    val sales = BigDecimalUtils.stringToBigdecimal(sku.sales)
                    // The second argument, BigDecimal.ONE, is the fallback unit. The unit is
                    // parsed again from goods.unitNumber at every use in this class, not cached.
                    val unitNumber = BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)
                    allSaleTemp = BigDecimalUtils.safeAdd(allSaleTemp, sales)
                    currentColorAllSalesTemp = BigDecimalUtils.safeAdd(currentColorAllSalesTemp, sales)
                    sku.salesStr = getNumStrFormat(sales, unitNumber)
                    sku.shopSalesStr[shopId] = getNumStrFormat(sales, unitNumber)
                    val purchases = BigDecimalUtils.stringToBigdecimal(sku.purchase)
                    allPurchaseTemp = BigDecimalUtils.safeAdd(allPurchaseTemp, purchases)
                    currentColorAllPurchaseTemp = BigDecimalUtils.safeAdd(currentColorAllPurchaseTemp, purchases)
                    sku.purchaseStr = getNumStrFormat(purchases, unitNumber)
                } else { //处理指定店铺数据
                    // When shopSales is null this SKU gets no shopSalesStr entry for the shop,
                    // unlike dealSixStockData, which still stores a zero string.
                    if (sku.shopSales != null) {
                        val sales = BigDecimalUtils.stringToBigdecimal(sku.shopSales[shopId])
                        val unitNumber = BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)
                        allSaleTemp = BigDecimalUtils.safeAdd(allSaleTemp, sales)
                        currentColorAllSalesTemp = BigDecimalUtils.safeAdd(currentColorAllSalesTemp, sales)
                        sku.shopSalesStr[shopId] = getNumStrFormat(sales, unitNumber)
                    }
                    if (sku.shopPurchase != null) {
                        val purchases = BigDecimalUtils.stringToBigdecimal(sku.shopPurchase[shopId])
                        val unitNumber = BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE)
                        allPurchaseTemp = BigDecimalUtils.safeAdd(allPurchaseTemp, purchases)
                        currentColorAllPurchaseTemp = BigDecimalUtils.safeAdd(currentColorAllPurchaseTemp, purchases)
                        sku.shopPurchaseStr[shopId] = getNumStrFormat(purchases, unitNumber)
                    }
                }
            }
            /**在同一颜色下的第一个尺码设置销量和进货量*/
            sKus[0].currentColorSkuSalesStr[shopId] = getNumStrFormat(currentColorAllSalesTemp, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
            // Indexing 0 relies on initItems never storing an empty list. Group totals exist only
            // on this first SKU, so the other SKUs of the group carry no group entries.
            sKus[0].currentColorSkuPurchaseStr[shopId] = getNumStrFormat(currentColorAllPurchaseTemp, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
        }
        // With no SKUs at all, the loop body never runs and both goods totals are the formatted
        // zero.
        goods.shopSalesAll[shopId] = getNumStrFormat(allSaleTemp, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
        goods.shopPurchaseAll[shopId] = getNumStrFormat(allPurchaseTemp, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))

    }

    /** 处理六单数据 */
    private fun dealSixStockData(shopId: Long) {
        // Applies the same three-level summing as dealSaleAndPurchaseData to eight quantities. The
        // per-SKU variables restart at zero for each SKU, so each ends up holding just that SKU's
        // value before being added to the group and goods totals. In the per-shop branch, a null
        // map leaves that quantity at zero for the SKU, and the zero is still formatted and
        // stored.
        var allPreSell = BigDecimal.ZERO //总预售
        var allPreBuy = BigDecimal.ZERO //总预购
        var allOnway = BigDecimal.ZERO //总在途
        var allSold = BigDecimal.ZERO //总已售
        var allStore = BigDecimal.ZERO //总大仓
        var allSealable = BigDecimal.ZERO //总小仓
        var allTransferIn = BigDecimal.ZERO //总调入
        var allTransferOut = BigDecimal.ZERO //总调出
        for (entry in items.entries) {
            val sKus = entry.value
            var currentColorAllPreSell = BigDecimal.ZERO //当前颜色在所有尺寸中的总预售
            var currentColorAllPreBuy = BigDecimal.ZERO //当前颜色在所有尺寸中的总预购
            var currentColorAllOnway = BigDecimal.ZERO //当前颜色在所有尺寸中的总在途
            var currentColorAllSold = BigDecimal.ZERO //当前颜色在所有尺寸中的总已售
            var currentColorAllStore = BigDecimal.ZERO //当前颜色在所有尺寸中的总大仓
            var currentColorAllSealable = BigDecimal.ZERO //当前颜色在所有尺寸中的总小仓
            var currentColorAllTransferIn = BigDecimal.ZERO//当前颜色在所有尺寸中的总调入
            var currentColorAllTransferOut = BigDecimal.ZERO//当前颜色在所有尺寸中的总调出
            for (i in sKus.indices) {
                val sku = sKus[i]
                var preSell = BigDecimal.ZERO
                var preBuy = BigDecimal.ZERO
                var onway = BigDecimal.ZERO
                var sold = BigDecimal.ZERO
                var store = BigDecimal.ZERO
                var sealable = BigDecimal.ZERO
                var transferIn = BigDecimal.ZERO
                var transferOut = BigDecimal.ZERO
                // The all-shop case reads the SKU's overall *One fields and the plain transferIn
                // and transferOut strings. Each value is added to the SKU, group and goods
                // accumulators in the same step.
                if (shopId == 0L) { //处理所有店铺汇总数据
                    preSell = BigDecimalUtils.safeAdd(preSell, BigDecimalUtils.stringToBigdecimal(sku.preSellOne))
                    preBuy = BigDecimalUtils.safeAdd(preBuy, BigDecimalUtils.stringToBigdecimal(sku.preBuyOne))
                    onway = BigDecimalUtils.safeAdd(onway, BigDecimalUtils.stringToBigdecimal(sku.onwayStockOne))
                    sold = BigDecimalUtils.safeAdd(sold, BigDecimalUtils.stringToBigdecimal(sku.soldStockOne))
                    store = BigDecimalUtils.safeAdd(store, BigDecimalUtils.stringToBigdecimal(sku.storeStockOne))
                    sealable = BigDecimalUtils.safeAdd(sealable, BigDecimalUtils.stringToBigdecimal(sku.warehouseOne))
                    transferIn = BigDecimalUtils.safeAdd(transferIn, BigDecimalUtils.stringToBigdecimal(sku.transferIn))
                    transferOut = BigDecimalUtils.safeAdd(transferOut, BigDecimalUtils.stringToBigdecimal(sku.transferOut))

                    currentColorAllPreSell = BigDecimalUtils.safeAdd(currentColorAllPreSell, preSell)
                    currentColorAllPreBuy = BigDecimalUtils.safeAdd(currentColorAllPreBuy, preBuy)
                    currentColorAllOnway = BigDecimalUtils.safeAdd(currentColorAllOnway, onway)
                    currentColorAllSold = BigDecimalUtils.safeAdd(currentColorAllSold, sold)
                    currentColorAllStore = BigDecimalUtils.safeAdd(currentColorAllStore, store)
                    currentColorAllSealable = BigDecimalUtils.safeAdd(currentColorAllSealable, sealable)
                    currentColorAllTransferIn = BigDecimalUtils.safeAdd(currentColorAllTransferIn, transferIn)
                    currentColorAllTransferOut = BigDecimalUtils.safeAdd(currentColorAllTransferOut, transferOut)

                    allPreSell = BigDecimalUtils.safeAdd(allPreSell, preSell)
                    allPreBuy = BigDecimalUtils.safeAdd(allPreBuy, preBuy)
                    allOnway = BigDecimalUtils.safeAdd(allOnway, onway)
                    allSold = BigDecimalUtils.safeAdd(allSold, sold)
                    allStore = BigDecimalUtils.safeAdd(allStore, store)
                    allSealable = BigDecimalUtils.safeAdd(allSealable, sealable)
                    allTransferIn = BigDecimalUtils.safeAdd(allTransferIn, transferIn)
                    allTransferOut = BigDecimalUtils.safeAdd(allTransferOut, transferOut)

                } else { //处理指定店铺数据
                    // Each per-shop map is checked separately, so a SKU can have some quantities
                    // for a shop and zero for others.
                    if (sku.shopPreSellOne != null) {
                        preSell = BigDecimalUtils.safeAdd(preSell, BigDecimalUtils.stringToBigdecimal(sku.shopPreSellOne[shopId]))
                        currentColorAllPreSell = BigDecimalUtils.safeAdd(currentColorAllPreSell, preSell)
                        allPreSell = BigDecimalUtils.safeAdd(allPreSell, preSell)
                    }
                    if (sku.shopPreBuyOne != null) {
                        preBuy = BigDecimalUtils.safeAdd(preBuy, BigDecimalUtils.stringToBigdecimal(sku.shopPreBuyOne[shopId]))
                        currentColorAllPreBuy = BigDecimalUtils.safeAdd(currentColorAllPreBuy, preBuy)
                        allPreBuy = BigDecimalUtils.safeAdd(allPreBuy, preBuy)
                    }
                    if (sku.shopOnwayStockOne != null) {
                        onway = BigDecimalUtils.safeAdd(onway, BigDecimalUtils.stringToBigdecimal(sku.shopOnwayStockOne[shopId]))
                        currentColorAllOnway = BigDecimalUtils.safeAdd(currentColorAllOnway, onway)
                        allOnway = BigDecimalUtils.safeAdd(allOnway, onway)
                    }
                    if (sku.shopSoldStockOne != null) {
                        sold = BigDecimalUtils.safeAdd(sold, BigDecimalUtils.stringToBigdecimal(sku.shopSoldStockOne[shopId]))
                        currentColorAllSold = BigDecimalUtils.safeAdd(currentColorAllSold, sold)
                        allSold = BigDecimalUtils.safeAdd(allSold, sold)
                    }
                    if (sku.shopStoreStockOne != null) {
                        store = BigDecimalUtils.safeAdd(store, BigDecimalUtils.stringToBigdecimal(sku.shopStoreStockOne[shopId]))
                        currentColorAllStore = BigDecimalUtils.safeAdd(currentColorAllStore, store)
                        allStore = BigDecimalUtils.safeAdd(allStore, store)
                    }
                    if (sku.shopWarehouseOne != null) {
                        sealable = BigDecimalUtils.safeAdd(sealable, BigDecimalUtils.stringToBigdecimal(sku.shopWarehouseOne[shopId]))
                        currentColorAllSealable = BigDecimalUtils.safeAdd(currentColorAllSealable, sealable)
                        allSealable = BigDecimalUtils.safeAdd(allSealable, sealable)
                    }
                    if (sku.shopTransferIn != null) {
                        transferIn = BigDecimalUtils.safeAdd(transferIn, BigDecimalUtils.stringToBigdecimal(sku.shopTransferIn[shopId]))
                        currentColorAllTransferIn = BigDecimalUtils.safeAdd(currentColorAllTransferIn, transferIn)
                        allTransferIn = BigDecimalUtils.safeAdd(allTransferIn, transferIn)
                    }
                    if (sku.shopTransferOut != null) {
                        transferOut = BigDecimalUtils.safeAdd(transferOut, BigDecimalUtils.stringToBigdecimal(sku.shopTransferOut[shopId]))
                        currentColorAllTransferOut = BigDecimalUtils.safeAdd(currentColorAllTransferOut, transferOut)
                        allTransferOut = BigDecimalUtils.safeAdd(allTransferOut, transferOut)
                    }
                }
                // Only six of the eight quantities get a per-SKU string. Transfer in and transfer
                // out go only into the group and goods totals.
                sku.shopPreSellStockStr[shopId] = getNumStrFormat(preSell, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
                sku.shopPreBuyStockStr[shopId] = getNumStrFormat(preBuy, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
                sku.shopOnwayStockStr[shopId] = getNumStrFormat(onway, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
                sku.shopSoldStockStr[shopId] = getNumStrFormat(sold, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))

                // Per-SKU strings pass isGoodsCordon false, so getColor compares them against
                // sku_cordon. Which of store or sealable is colored depends on the plugin flag
                // read in init.
                if (isPartShippingEanble) {
                    sku.shopStoreStockStr[shopId] = getNumStrFormatWithStockWarn(store, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE), shopId, false)
                    sku.shopSealableStockStr[shopId] = getNumStrFormat(sealable, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
                } else {
                    sku.shopStoreStockStr[shopId] = getNumStrFormat(store, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
                    sku.shopSealableStockStr[shopId] = getNumStrFormatWithStockWarn(sealable, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE), shopId, false)
                }

            }

            /**在同一颜色下的第一个尺码设置六单数据*/
            sKus[0].currentColorSkuPreSellStockStr[shopId] = getNumStrFormat(currentColorAllPreSell, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
            sKus[0].currentColorSkuPreBuyStockStr[shopId] = getNumStrFormat(currentColorAllPreBuy, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
            sKus[0].currentColorSkuOnwayStockStr[shopId] = getNumStrFormat(currentColorAllOnway, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
            sKus[0].currentColorSkuSoldStockStr[shopId] = getNumStrFormat(currentColorAllSold, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
            sKus[0].currentColorSkuStoreStockStr[shopId] = getNumStrFormat(currentColorAllStore, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
            sKus[0].currentColorSkuSealableStockStr[shopId] = getNumStrFormat(currentColorAllSealable, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
            // Transfer totals are stored with BigDecimal.toString, without splitting into units or
            // applying precision, unlike every other figure written here.
            sKus[0].currentColorSkuTransferInStr[shopId] = currentColorAllTransferIn.toString()
            sKus[0].currentColorSkuTransferOutStr[shopId] = currentColorAllTransferOut.toString()

        }
        // Goods-level totals are keyed by the same shopId and computed from all groups in items.
        goods.shopPreSellStockAll[shopId] = getNumStrFormat(allPreSell, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
        goods.shopPreBuyStockAll[shopId] = getNumStrFormat(allPreBuy, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
        goods.shopOnwayStockAll[shopId] = getNumStrFormat(allOnway, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
        goods.shopSoldStockAll[shopId] = getNumStrFormat(allSold, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))

        if (isPartShippingEanble) {
            // Goods totals pass isGoodsCordon true, so the colored figure is compared with
            // goods_cordon rather than sku_cordon. The group totals on sKus[0] are never colored.
            goods.shopStoreStockAll[shopId] = getNumStrFormatWithStockWarn(allStore, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE), shopId, true)
            goods.shopSealableStockAll[shopId] = getNumStrFormat(allSealable, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
        } else {
            goods.shopStoreStockAll[shopId] = getNumStrFormat(allStore, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE))
            goods.shopSealableStockAll[shopId] = getNumStrFormatWithStockWarn(allSealable, BigDecimalUtils.stringToBigdecimal(goods.unitNumber, BigDecimal.ONE), shopId, true)
        }

        // With no transfers these are "0", straight from BigDecimal.ZERO.toString.
        goods.shopTransferInAll[shopId] = allTransferIn.toString()
        goods.shopTransferOutAll[shopId] = allTransferOut.toString()

    }

    /**
     * Renders a quantity as whole units plus a leftover line. Example with total 25 and unit 12:
     * the remainder is 1, and 25 is not below 12. The first line is (25-1)/12 = 2, followed by "x"
     * and the unit 12. The second line is the remainder 1 followed by "x1". Example with total 5
     * and unit 12: the first line is 0 with "x12", and the second line is 5 with no "x1" suffix.
     * When the unit is 1, the "x" part is left out.
     */
    private fun getNumStrFormat(allNum: BigDecimal, unitNumberTemp: BigDecimal): CharSequence {
        val unitNum: BigDecimal
        // A zero unit leaves nothing to divide by. It is reported through CrashReportUtil and
        // replaced by 1, so the raw quantity is shown.
        unitNum = if (BigDecimalUtils.equalZero(unitNumberTemp)) {
            CrashReportUtil.recErrorMsg("unitNumber is zero!!! contact zennelia service!!!")
            BigDecimal.ONE
        } else {
            unitNumberTemp
        }
        val rem = BigDecimalUtils.safeRem(allNum, unitNum)
        return if (BigDecimalUtils.equalZero(rem)) { //整除时
            // A zero total is formatted with QUANTITY precision and no unit suffix, whatever the
            // unit is.
            if (BigDecimalUtils.equalZero(allNum)) {
                PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
            } else {
                // In the exact-multiple case the result is one line: the unit count, plus "x" and
                // the unit when the unit is not 1. For example, 24 with unit 12 gives 2 followed
                // by "x12".
                val numTemp = PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.safeDivide(allNum, unitNum), PrecisionAndStrategy.UNIT_QUANTITY, true)
                val st = if (BigDecimalUtils.equals(unitNum, BigDecimal.ONE)) {
                    ""
                } else {
                    String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(unitNum, PrecisionAndStrategy.UNIT_QUANTITY, false))
                }
                SpannableString(numTemp + st)
            }
        } else { //有余数时
            // Because the absolute value is compared, a negative total smaller in size than one
            // unit also lands here. It then shows 0 whole units and puts the remainder on the
            // second line.
            if (BigDecimalUtils.lessThan(BigDecimalUtils.bigDecimalToBigDecimalAbs(allNum), unitNum)) { //当总数量绝对值<单位数量时
                val numTemp = PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.UNIT_QUANTITY, true)
                val st =
                        if (BigDecimalUtils.equals(unitNum, BigDecimal.ONE)) {
                            ""
                        } else {
                            String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(unitNum, PrecisionAndStrategy.UNIT_QUANTITY, false))
                        }
                SpannableString(numTemp + st + "\n" + PrecisionStrategyHelper.bigDecimalToString(rem, PrecisionAndStrategy.QUANTITY, true))
            } else {
                // The remainder is subtracted before dividing, so the first line is always a whole
                // number of units.
                val numTemp = PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.safeDivide(BigDecimalUtils.safeSubtract(allNum, rem), unitNum), PrecisionAndStrategy.UNIT_QUANTITY, true)
                val st =
                        if (BigDecimalUtils.equals(unitNum, BigDecimal.ONE)) {
                            ""
                        } else {
                            String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(unitNum, PrecisionAndStrategy.UNIT_QUANTITY, false))
                        }
                SpannableString(numTemp + st + "\n" + String.format("%sx1", PrecisionStrategyHelper.bigDecimalToString(rem, PrecisionAndStrategy.QUANTITY, true)))
            }
        }
    }

    //根据库存预警获取文字颜色
    private fun getNumStrFormatWithStockWarn(allNum: BigDecimal, unitNumber: BigDecimal, shopId: Long, isGoodsCordon: Boolean): CharSequence {
        // Uses the same layout as getNumStrFormat and adds a ForegroundColorSpan in the color from
        // getColor. The span covers the whole text when the total is zero or below one unit. When
        // there is at least one whole unit, it covers only the unit count (numTemp), leaving the
        // "x" suffix and the remainder line uncolored. The color depends on the raw total, not the
        // unit count. Example: total 25, unit 12 and a threshold of 30 color "2", while "x12" and
        // the "1x1" line keep their default color.
        var color: Int
        val rem = BigDecimalUtils.safeRem(allNum, unitNumber)
        return if (BigDecimalUtils.equalZero(rem)) { //整除时
            if (BigDecimalUtils.equalZero(allNum)) {
                val numTemp = PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.QUANTITY, true)
                val string = SpannableString(numTemp)
                color = getColor(shopId, allNum, isGoodsCordon)
                string.setSpan(ForegroundColorSpan(color), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                string
            } else {
                val numTemp = PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.safeDivide(allNum, unitNumber), PrecisionAndStrategy.UNIT_QUANTITY, true)
                val st =
                        if (BigDecimalUtils.equals(unitNumber, BigDecimal.ONE)) {
                            ""
                        } else {
                            String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(unitNumber, PrecisionAndStrategy.UNIT_QUANTITY, false))
                        }
                val string = SpannableString(numTemp + st)
                color = getColor(shopId, allNum, isGoodsCordon)
                // The span ends at numTemp.length because numTemp is the start of the text, so
                // only the unit count is colored.
                string.setSpan(ForegroundColorSpan(color), 0, numTemp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                string
            }
        } else { //有余数时
            if (BigDecimalUtils.lessThan(BigDecimalUtils.bigDecimalToBigDecimalAbs(allNum), unitNumber)) { //当总数量绝对值<单位数量时
                val numTemp = PrecisionStrategyHelper.bigDecimalToString(BigDecimal.ZERO, PrecisionAndStrategy.UNIT_QUANTITY, true)
                val st =
                        if (BigDecimalUtils.equals(unitNumber, BigDecimal.ONE)) {
                            ""
                        } else {
                            String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(unitNumber, PrecisionAndStrategy.UNIT_QUANTITY, false))
                        }
                val string = SpannableString(numTemp + st + "\n" + PrecisionStrategyHelper.bigDecimalToString(rem, PrecisionAndStrategy.QUANTITY, true))
                color = getColor(shopId, allNum, isGoodsCordon)
                // In this branch no whole unit exists, so the whole text, remainder line included,
                // takes the color.
                string.setSpan(ForegroundColorSpan(color), 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                string
            } else {
                val numTemp = PrecisionStrategyHelper.bigDecimalToString(BigDecimalUtils.safeDivide(BigDecimalUtils.safeSubtract(allNum, rem), unitNumber), PrecisionAndStrategy.UNIT_QUANTITY, true)
                val st =
                        if (BigDecimalUtils.equals(unitNumber, BigDecimal.ONE)) {
                            ""
                        } else {
                            String.format("x%s", PrecisionStrategyHelper.bigDecimalToString(unitNumber, PrecisionAndStrategy.UNIT_QUANTITY, false))
                        }
                val string = SpannableString(numTemp + st + "\n" + String.format("%sx1", PrecisionStrategyHelper.bigDecimalToString(rem, PrecisionAndStrategy.QUANTITY, true)))
                color = getColor(shopId, allNum, isGoodsCordon)
                string.setSpan(ForegroundColorSpan(color), 0, numTemp.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                string
            }
        }
    }

    /**
     * Reads goods.stock_warn as a JSON object keyed by shop id as a string, so key "0" applies to
     * the all-shop figures. Only an entry whose operation is "1" turns the check on. A quantity
     * strictly below the chosen cordon then gets the warning color; equal or above gets black33.
     * With no stock_warn, no entry for the shop, or any other operation value, black33 is
     * returned.
     */
    private fun getColor(shopId: Long, quantity: BigDecimal, isGoodsCordon: Boolean): Int {
        val stockWarnJo = goods.stock_warn

        stockWarnJo?.let {
            val entrys = stockWarnJo.asJsonObject.entrySet()
            for ((key, value) in entrys) {
                if (key == shopId.toString()) {
                    val jsonObject = value.asJsonObject
                    val operation = jsonObject["operation"]
                    // When the shop's key is present, that entry must contain operation, and when
                    // operation is "1" it must also contain the chosen cordon field. Both are read
                    // directly with asString and asBigDecimal.
                    if (operation.asString == "1") {
                        val cordon: JsonElement = if (isGoodsCordon) {
                            jsonObject["goods_cordon"]
                        } else {
                            jsonObject["sku_cordon"]
                        }
                        // Example: with sku_cordon 10, a SKU store total of 9 returns the warning
                        // color, and a total of 10 returns black33. The first matching key returns
                        // at once, so later entries are never read.
                        return if (BigDecimalUtils.lessThan(quantity, cordon.asBigDecimal)) {
                            Color.parseColor("#e17835")
                        } else {
                            ResourceUtil.getColor(R.color.black33)
                        }
                    }
                }
            }
        }
        // This is the default for all fall-through cases, so figures without a configured warning
        // match uncolored text elsewhere on the screen.
        return ResourceUtil.getColor(R.color.black33)
    }
}
