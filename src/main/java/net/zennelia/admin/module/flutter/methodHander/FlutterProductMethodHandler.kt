/*
 * Bridges a Flutter product create/edit screen and native code over one method channel, which is
 * bound when the object is built. Flutter's "getInventory" opens the stock activity, and "saveSku"
 * rebuilds SKU data and then answers success with no value. Native code can push
 * "initCreateConfig" to Flutter through initFlutterCreateEditData, and Flutter's reply to that is
 * only logged. The SKU path runs generateSkuData and then saveSkuInfo, which stamps goods-level
 * prices onto each SKU, filters the SKUs through GoodsInfoDeal and stores the list in
 * ProductHelper.sku. ProductHelper's static state is shared with any other code that reads it.
 */
package net.zennelia.admin.module.flutter.methodHander

import android.content.Intent
import android.text.TextUtils
import com.google.gson.JsonObject
import com.solriro.zennelia.common.utils.L
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodChannel
import net.zennelia.admin.App
import net.zennelia.admin.module.goods.GoodsInfoDeal
import net.zennelia.admin.module.goods.GoodsStockActivity
import net.zennelia.admin.module.goods.helper.ProductHelper

/**
 * Binds the "com.solriro.flutter/create" channel. Flutter can call "getInventory" and "saveSku"; any
 * other method gets notImplemented.
 */
class FlutterProductMethodHandler(private val flutterView: BinaryMessenger) {

    companion object {
        /**
         * The Flutter side must use exactly this channel name, or its calls never reach this
         * handler.
         */
        const val METHOD_CHANNEL_TOKEN = "com.solriro.flutter/create"
    }

    private val methodChannel: MethodChannel
    /**
     * This is the application context, not an Activity, so starting an activity from it needs
     * FLAG_ACTIVITY_NEW_TASK. The !! throws when this object is built if App.getContext() returns
     * null.
     */
    val mContext = App.getContext()!!

    init {
        methodChannel = MethodChannel(flutterView, METHOD_CHANNEL_TOKEN)
        // Setting a handler replaces any handler already set on this channel name for the same
        // messenger, so the object built last receives the calls.
        methodChannel.setMethodCallHandler { methodCall, result ->
            L.i("com.solriro.flutter/create  ${methodCall.method}")
            when (methodCall.method) {
                "getInventory" -> {
                    val intent = Intent(mContext, GoodsStockActivity::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    mContext.startActivity(intent)
                }
                "saveSku" -> {
                    // generateSkuData runs to the end before success is sent, so Flutter's await
                    // finishes only after ProductHelper.sku has been updated.
                    generateSkuData()
                    result.success(null)
                }
                else -> result.notImplemented()
            }
        }
    }

    /**
     * 初始化新建/编辑页面的flutter 页面的数据
     */
    fun initFlutterCreateEditData() {
        L.i("initFlutterCreateEditData 初始化【新建/编辑】页面数据")
        // The call sends no arguments. Flutter's success, error or notImplemented is only logged
        // and never passed back to the caller.
        methodChannel.invokeMethod("initCreateConfig", null, object : MethodChannel.Result{
            override fun notImplemented() {
                L.i("initFlutterCreateEditData  notImplemented")
            }

            override fun error(errorCode: String?, errorMessage: String?, errorDetails: Any?) {
                L.i("initFlutterCreateEditData  error  $errorCode   $errorMessage")
            }

            override fun success(result: Any?) {
                L.i("initFlutterCreateEditData  success ?  $result")
            }

        })
    }

    //生成sku 数据
    private fun generateSkuData() {
        //重置 ProductHelper 数据
        ProductHelper.reset()
        // This assignment comes after reset(), so it overwrites anything reset() did to
        // tempGoodsBean before saveSkuInfo reads it.
        ProductHelper.tempGoodsBean = ProductHelper.originGoodsBean
        saveSkuInfo()
    }

    //保存用户编辑的sku 信息
    private fun saveSkuInfo() {
        val deal = GoodsInfoDeal()
        // If tempGoodsBean or its sku list is null, nothing changes and ProductHelper.sku keeps
        // its previous value.
        if (ProductHelper.tempGoodsBean != null) { // 先添加sku请求数据的单个sku排序标记
            if (ProductHelper.tempGoodsBean!!.sku != null) {
                ProductHelper.tempGoodsBean?.addOrderBy()
                //对sku的价格加系统默认价格数据
                for (element in ProductHelper.tempGoodsBean!!.sku!!) {
                    // Gson's asJsonObject throws if an element of the sku array is not a JSON
                    // object.
                    val sku: com.google.gson.JsonObject = element.asJsonObject
                    // A goods-level field that is not empty overwrites the same key on every SKU.
                    // A null or empty field leaves each SKU's own value alone. For example, price
                    // "12.5" and price_1 "" give every SKU price "12.5" and leave its price_1
                    // untouched.
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price)) sku.addProperty("price", ProductHelper.tempGoodsBean!!.price)
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_1)) sku.addProperty("price_1", ProductHelper.tempGoodsBean!!.price_1)
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_2)) sku.addProperty("price_2", ProductHelper.tempGoodsBean!!.price_2)
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_3)) sku.addProperty("price_3", ProductHelper.tempGoodsBean!!.price_3)
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_4)) sku.addProperty("price_4", ProductHelper.tempGoodsBean!!.price_4)
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_5)) sku.addProperty("price_5", ProductHelper.tempGoodsBean!!.price_5)
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.price_in)) sku.addProperty("price_in", ProductHelper.tempGoodsBean!!.price_in)
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.sale)) sku.addProperty("sale", ProductHelper.tempGoodsBean!!.sale)
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.sale_1)) sku.addProperty("sale_1", ProductHelper.tempGoodsBean!!.sale_1)
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.sale_2)) sku.addProperty("sale_2", ProductHelper.tempGoodsBean!!.sale_2)
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.sale_3)) sku.addProperty("sale_3", ProductHelper.tempGoodsBean!!.sale_3)
                    if (!TextUtils.isEmpty(ProductHelper.tempGoodsBean!!.sale_4)) sku.addProperty("sale_4", ProductHelper.tempGoodsBean!!.sale_4)
                }
                // The filters run after the prices are stamped, so they see the stamped values.
                deal.goodsBean = ProductHelper.tempGoodsBean!!
                deal.filterSkuUselessData()
                deal.filterSkuUselessNumData()
                // The list is stored only after both filters have run.
                ProductHelper.sku = ProductHelper.tempGoodsBean!!.sku!!
            }
        }
    }

    //更新sku图片信息
    private fun updateSkuImgInfo() {
        // When there are no SKU images this returns at once, and tempImgMap is left as it was.
        if (ProductHelper.skuMap.isEmpty()) {
            return
        }
        val map: MutableMap<Long, ArrayList<String>> = HashMap()
        // This needs tempGoodsBean to be non-null, or the !! throws.
        ProductHelper.tempGoodsBean!!.tempImgMap.clear()
        for ((key, value1) in ProductHelper.skuMap) {
            val value = value1.listIterator()
            val list = arrayListOf<String>()
            while (value.hasNext()) {
                val next = value.next()
                val string = next.toString()
                val s = next.toString()
                // Only the text after the last slash is kept. "dir/x/b.jpg" becomes "b.jpg". A
                // value with no slash gives -1 + 1 = 0, so the whole string is kept.
                val substring = string.substring(s.lastIndexOf("/") + 1)
                list.add(substring)
            }
            map[key] = list
        }
        if (map.size > 0) {
            for (element in ProductHelper.tempGoodsBean!!.sku!!) {
                val sku: JsonObject = element.asJsonObject
                // Each SKU needs a numeric "color_id", because get() returns null for a missing
                // key and asLong then throws.
                if (map.containsKey(sku["color_id"].asLong)) {
                    val imgs : ArrayList<String> = map[sku["color_id"].asLong]!!
                    val array: com.google.gson.JsonArray = com.google.gson.JsonArray()
                    if (!imgs.isEmpty()) for (img in imgs) array.add(img)
                    // This replaces any existing "imgs" on a SKU whose color has an entry, and an
                    // empty list gives an empty array. SKUs whose color has no entry keep their
                    // old images.
                    sku.asJsonObject.add("imgs", array)
                }
            }
        }
    }
}
