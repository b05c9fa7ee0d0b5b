/*
 * Works out which price, sale and SKU-order fields of an edited goods record differ from a
 * snapshot of the original, then trims the SKU JSON to what needs uploading. setOriginGoods and an
 * assigned goodsBean must both come before initData, which sets the change flags and strips
 * stock-type keys from each SKU. removeSkuProperty reads those flags, so it has to be called after
 * initData.
 */
package net.zennelia.admin.module.goods

import net.zennelia.admin.core.DataManager
import net.zennelia.admin.core.ParamsBuilder
import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.GoodsBean

class GoodsInfoDeal {

    /**
     * Snapshot built by setOriginGoods; every comparison reads it, so using this class before that
     * call throws on the lateinit access.
     */
    lateinit var originGoodsBean: GoodsBean
    /**
     * The edited record; changedParam may overwrite its sale tiers and the filters change its sku
     * JSON in place.
     */
    lateinit var goodsBean: GoodsBean

    //根据主属性规格顺序 判断是否有变化
    var newOrder = false

    fun setOriginGoods(originGoods: GoodsBean) {
        // Rebuilds the snapshot from the JSON form of the argument instead of keeping the
        // reference that was passed in.
        val originGoodJson = GsonUtils.getInstance().beanToJson(originGoods)
        originGoodsBean = GsonUtils.getInstance().jsonToBean(originGoodJson, GoodsBean::class.java)
    }

    fun initData() {
        changedParam()
        filterSkuUselessData()
    }

    var priceInChange = false
    var priceChange = false
    var saleChange = false

    private fun changedParam() {
        //1. 售价修改，开启多价格时 用第一价格覆盖所有售价
        if (!DataManager.getInstance().isPluginEnable(188)) {
            if (isSaleChanged()) {
                saleChange = true
            }
        } else {
            goodsBean.sale = goodsBean.sale_1
            goodsBean.sale_1 = goodsBean.sale_1
            goodsBean.sale_2 = goodsBean.sale_1
            goodsBean.sale_3 = goodsBean.sale_1
            goodsBean.sale_4 = goodsBean.sale_1
            if (isSaleChanged()) {
                saleChange = true
            }
        }
        // With plugin 135 every price tier is compared; otherwise only the base price counts, and
        // that branch can also set priceChange back to false.
        if (DataManager.getInstance().isPluginEnable(135)) {
            if (isPriceChanged()) {
                priceChange = true
            }
        } else {
            priceChange = originGoodsBean.price != goodsBean.price
        }
        //1. 进货价修改
        if (isPriceInChanged()) {
            priceInChange = true
        }

        if (isSequence()) {
            newOrder = true
        }
    }

    /**
     * true sku顺序变化了
     */
    fun isSequence(): Boolean {
        // A null list gives a null size, so null against any list counts as reordered while two
        // nulls do not. Ids are compared by position: origin ids [a, b] against edited [b, a]
        // differ at index 0, so newOrder becomes true. Nothing here sets newOrder back to false.
        val originSKU = originGoodsBean.sku
        val changeSKU = goodsBean.sku
        if (changeSKU?.size() != originSKU?.size()) {
            newOrder = true
        } else {
            changeSKU?.forEachIndexed { index, jsonElement ->
                if (jsonElement.asJsonObject.get("id") != originSKU?.get(index)?.asJsonObject?.get("id")) {
                    newOrder = true
                }
            }
        }
        return newOrder
    }

    fun isPriceChanged() =
        originGoodsBean.price != goodsBean.price ||
                originGoodsBean.price_1 != goodsBean.price_1 ||
                originGoodsBean.price_2 != goodsBean.price_2 ||
                originGoodsBean.price_3 != goodsBean.price_3 ||
                originGoodsBean.price_4 != goodsBean.price_4 ||
                originGoodsBean.price_5 != goodsBean.price_5

    fun isPriceInChanged() = originGoodsBean.price_in != goodsBean.price_in

    fun isSaleChanged() =
        originGoodsBean.sale != goodsBean.sale ||
                originGoodsBean.sale_1 != goodsBean.sale_1 ||
                originGoodsBean.sale_2 != goodsBean.sale_2 ||
                originGoodsBean.sale_3 != goodsBean.sale_3 ||
                originGoodsBean.sale_4 != goodsBean.sale_4 ||
                originGoodsBean.sale_5 != goodsBean.sale_5

    fun removeSkuProperty(params: ParamsBuilder) {
        //排序
        if (newOrder) {
            // The order request is kept only when the SKU sequence changed; otherwise the
            // new_order parameter and the bean's ordering are both dropped.
            goodsBean.addOrderBy()
        } else {
            params.remove("new_order")
            goodsBean.removeOrderBy()
        }

        val sku = goodsBean.sku
        originGoodsBean.sku
        // In each SKU object, fields from any group whose flag is false are deleted, so unchanged
        // values are left out of the upload.
        sku?.forEachIndexed { index, jsonElement ->
            val asJsonObject = jsonElement.asJsonObject
            if (!priceChange) {
                asJsonObject.remove("price")
                asJsonObject.remove("price_1")
                asJsonObject.remove("price_2")
                asJsonObject.remove("price_3")
                asJsonObject.remove("price_4")
                asJsonObject.remove("price_5")
            }
            if (!priceInChange) {
                asJsonObject.remove("price_in")
            }
            if (!saleChange) {
                asJsonObject.remove("sale")
                asJsonObject.remove("sale_1")
                asJsonObject.remove("sale_2")
                asJsonObject.remove("sale_3")
                asJsonObject.remove("sale_4")
            }
        }
    }

    /**
     * 移除服务器多余数据 不用上传
     */
    fun filterSkuUselessData() {
        val sku = goodsBean.sku
        val removeItem = mutableListOf<String>()
        val removeItemNum = mutableListOf<String>()

        // A key is dropped if it merely contains one of these substrings, so a key like store_num
        // goes too.
        sku?.forEachIndexed { _, element ->
            val jsonObject = element.asJsonObject
            for (item in jsonObject.entrySet()) {
                val key = item.key
                if (key.contains("pre_buy")) {
                    removeItem.add(key)
                }
                if (key.contains("pre_sell")) {
                    removeItem.add(key)
                }
                if (key.contains("onway")) {
                    removeItem.add(key)
                }
                if (key.contains("sold")) {
                    removeItem.add(key)
                }
                if (key.contains("store")) {
                    removeItem.add(key)
                }
                if (key.contains("sealable")) {
                    removeItem.add(key)
                }
                if (key.contains("one_num")) {
                    removeItem.add(key)
                }
            }

            // Keys are removed after the entrySet loop, so the map is not changed while it is
            // being iterated. removeItem is not cleared between SKUs, so keys found on earlier
            // items are also removed from later ones; removing an absent key changes nothing.
            for (item in removeItem) {
                jsonObject.remove(item)
            }
        }
    }

    /**
     * 移除服务器多余数据 子项
     */
    fun filterSkuUselessNumData() {
        val sku = goodsBean.sku
        val removeItem = mutableListOf<String>()
        val removeItemNum = mutableListOf<String>()
        sku?.forEachIndexed { index, element ->
            val jsonObject = element.asJsonObject
            for (item in jsonObject.entrySet()) {
                val key = item.key
                // Only keys beginning with num match, so num_1 is removed while one_num is kept.
                if (key.startsWith("num")) {
                    removeItem.add(key)
                }
            }
            for (item in removeItem) {
                jsonObject.remove(item)
            }
        }
    }


}
