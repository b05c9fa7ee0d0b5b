/*
 * Maps a precision type code to the number of decimal places to keep, and reports whether goods
 * quantities allow decimals. Common and integer-style types use fixed scales of 2 and 0. Original
 * price, quantity, discounted price and SKU sub-price are read from DataManager's environment on
 * every call, so a changed environment takes effect at the next call. EditControlHelper uses
 * getCommonPrecision() as its default digit count.
 */
package net.zennelia.admin.module.helper

import android.text.TextUtils

import com.solriro.zennelia.common.kotlinExtend.then

import net.zennelia.admin.core.DataManager

object PrecisionHelper {

    /**
     * A scale of 0 keeps whole numbers only; INTEGER and UNIT_QUANTITY both use it.
     */
    private const val unitScale = 0
    private const val commonScale = 2


    /**
     * 按精度类型返回保留的小数位数，默认 common 通用
     */
    @JvmStatic
    @JvmOverloads
    fun getCommonPrecision(@PrecisionAndStrategy.PRECISION_TYPE type:Int = PrecisionAndStrategy.PRECISION_COMMON): Int {
        // PRICE, PRICE_SELF and any unknown type fall to the else branch and get 2
        // decimals.
        return when (type) {
            PrecisionAndStrategy.PRECISION_COMMON -> commonScale
            PrecisionAndStrategy.PRECISION_INTEGER -> unitScale
            PrecisionAndStrategy.PRECISION_PRICE_ORIGINAL -> DataManager.getInstance().environment.priceOriginalPrecision
            PrecisionAndStrategy.PRECISION_UNIT_QUANTITY -> unitScale
            // The quantity setting is a string, so it is converted here, and toInt() throws
            // NumberFormatException if the value is not an integer string.
            PrecisionAndStrategy.PRECISION_QUANTITY -> DataManager.getInstance().environment.goodsQuantityPrecision.then(0.toString()).toInt()
            PrecisionAndStrategy.PRECISION_PRICE_AFTER_DISCOUNT -> DataManager.getInstance().environment.discountPricePrecision
            PrecisionAndStrategy.PRECISION_PRICE_SKU_SUB -> DataManager.getInstance().environment.skuSubPricePrecision
            else -> commonScale
        }
    }

    @JvmStatic
    @JvmOverloads
    fun isDecimalPrecision(): Boolean {
        val goodQuantityPrecision =  DataManager.getInstance().environment.goodsQuantityPrecision
        // A null or empty setting means no decimals; otherwise the parsed value decides, so "3"
        // gives true and "0" gives false.
        return if (TextUtils.isEmpty(goodQuantityPrecision)) {
            false
        } else goodQuantityPrecision.then(0.toString()).toInt() != 0
    }



}
