/*
 * Holds one SKU's stock, sales and purchase figures as Gson parses them from JSON, along with
 * display text that other code fills in later. Each @SerializedName maps a snake_case JSON key to
 * a property. Counts arrive as strings. Per-shop figures arrive as JSON objects, which Gson turns
 * into maps keyed by the declared Int or Long type. The @Transient properties become JVM transient
 * fields, which Gson skips by default, so they start empty on every parsed instance and are never
 * written back to JSON.
 */
package net.zennelia.lib.core.bean

import com.google.gson.annotations.SerializedName
import java.util.HashMap

/**
 * Every constructor parameter has a default, so Kotlin also generates a no-argument constructor
 * that Gson can call. A key missing from the JSON therefore keeps its default, such as "0" for a
 * count or null for a per-shop map. Maps such as shopPrice are keyed by Int while others use Long,
 * so a shop id held as Long must be converted with toInt() before looking up an Int-keyed map.
 * Because the transient properties are constructor parameters, equals, hashCode and toString
 * include them. copy() passes the same HashMap instances to the new object, so writing into one
 * copy's maps changes the other's too.
 */
data class SixStockSku(
    @SerializedName("id") val id: String = "",
    @SerializedName("goods_sn") val goodsSn: String = "",
    @SerializedName("size_name") val sizeName: String = "",
    @SerializedName("name_not_size") val nameNotSize: String = "",
    @SerializedName("color_name") val colorName: String = "",
    @SerializedName("img") val img: String = "",
    @SerializedName("imgs") val imgs: List<String> = listOf(),
    @SerializedName("warehouse") val warehouse: String = "",
    @SerializedName("warehouse_one") val warehouseOne: String = "0",
    @SerializedName("shop_pre_sell") val shopPreSell: Map<Long, String>? = null,
    @SerializedName("shop_pre_sell_one") val shopPreSellOne: Map<Long, String>? = null,
    @SerializedName("shop_pre_buy") val shopPreBuy: Map<Long, String>? = null,
    @SerializedName("shop_pre_buy_one") val shopPreBuyOne: Map<Long, String>? = null,
    @SerializedName("pre_sell") val preSell: String = "0",
    @SerializedName("pre_sell_one") val preSellOne: String = "0",
    @SerializedName("pre_buy") val preBuy: String = "0",
    @SerializedName("pre_buy_one") val preBuyOne: String = "0",

    @SerializedName("shop_store_stock") val shopStoreStock: Map<Int, String>? = null,
    @SerializedName("shop_store_stock_one") val shopStoreStockOne: Map<Long, String>? = null,
    @SerializedName("store_stock") val storeStock: String = "0",
    @SerializedName("store_stock_one") val storeStockOne: String = "0",

    @SerializedName("shop_sold_stock") val shopSoldStock: Map<Int, String>? = null,
    @SerializedName("shop_sold_stock_one") val shopSoldStockOne: Map<Long, String>? = null,
    @SerializedName("shop_onway_stock") val shopOnwayStock: Map<Int, String>? = null,
    @SerializedName("shop_onway_stock_one") val shopOnwayStockOne: Map<Long, String>? = null,
    @SerializedName("sold_stock") val soldStock: String = "0",
    @SerializedName("sold_stock_one") val soldStockOne: String = "0",
    @SerializedName("onway_stock") val onwayStock: String = "0",
    @SerializedName("onway_stock_one") val onwayStockOne: String = "0",

    @SerializedName("shop_price") val shopPrice: Map<Int, String>? = null, //商品多店铺价格

    @SerializedName("shop_warehouse") val shopWarehouse: Map<Int, String>? = null,
    @SerializedName("shop_warehouse_one") val shopWarehouseOne: Map<Long, String>? = null,
    @SerializedName("sales") val sales: String = "0",
    @SerializedName("shop_sales") val shopSales: Map<Long, String>? = null,
    @SerializedName("purchase") val purchase: String = "0",
    @SerializedName("shop_purchase") val shopPurchase: Map<Long, String>? = null,
    @SerializedName("transfer_in") val transferIn: String = "0",
    @SerializedName("transfer_out") val transferOut: String = "0",
    @SerializedName("shop_transfer_in") val shopTransferIn: Map<Long, String>? = null,
    @SerializedName("shop_transfer_out") val shopTransferOut: Map<Long, String>? = null,

    //SPECIAL FIELD
    //销量
    @Transient var salesStr: CharSequence = "0",
    //进货量
    @Transient var purchaseStr: CharSequence = "0",

    @Transient var shopSalesStr: HashMap<Long, CharSequence> = HashMap(),
    @Transient var shopPurchaseStr: HashMap<Long, CharSequence> = HashMap(),

    @Transient var currentColorSkuSalesStr: HashMap<Long, CharSequence> = HashMap(),
    @Transient var currentColorSkuPurchaseStr: HashMap<Long, CharSequence> = HashMap(),

    @Transient var shopPreSellStockStr: HashMap<Long, CharSequence> = HashMap(), //店铺预售库存

    @Transient var shopPreBuyStockStr: HashMap<Long, CharSequence> = HashMap(), //店铺预购库存
    @Transient var shopOnwayStockStr: HashMap<Long, CharSequence> = HashMap(), //在途库存
    @Transient var shopSoldStockStr: HashMap<Long, CharSequence> = HashMap(), //在售库存
    @Transient var shopStoreStockStr: HashMap<Long, CharSequence> = HashMap(), //门店库存

    @Transient var shopSealableStockStr: HashMap<Long, CharSequence> = HashMap(), //店铺可售库存

    @Transient var currentColorSkuPreSellStockStr: HashMap<Long, CharSequence> =
        HashMap(), //当前颜色sku预售库存
    @Transient var currentColorSkuPreBuyStockStr: HashMap<Long, CharSequence> =
        HashMap(), //当前颜色sku预购库存
    @Transient var currentColorSkuOnwayStockStr: HashMap<Long, CharSequence> =
        HashMap(), // 当前颜色sku在途库存
    @Transient var currentColorSkuSoldStockStr: HashMap<Long, CharSequence> =
        HashMap(), // 当前颜色sku在售库存
    @Transient var currentColorSkuStoreStockStr: HashMap<Long, CharSequence> =
        HashMap(), // 当前颜色sku门店库存
    @Transient var currentColorSkuSealableStockStr: HashMap<Long, CharSequence> =
        HashMap(), // 当前颜色sku可售库存
    @Transient var currentColorSkuTransferInStr: HashMap<Long, CharSequence> =
        HashMap(), // 当前颜色sku调入数量
    @Transient var currentColorSkuTransferOutStr: HashMap<Long, CharSequence> =
        HashMap(), // 当前颜色sku调出数量
)
