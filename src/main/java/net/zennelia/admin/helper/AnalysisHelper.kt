/*
 * Maps stored codes for order scope and price basis to localized labels taken from string
 * resources.
 */
package net.zennelia.admin.helper

import android.content.Context

import net.zennelia.admin.R

object AnalysisHelper {

    fun getOrderType(context: Context, priceRange: String): String {
        // Only the exact string "0,1" gives the combined sale-and-retail label; "1" and any other
        // value, empty included, fall back to the retail label.
        return when (priceRange) {
            "0,1" -> {
                context.getString(R.string.Option_staff_saleAndRetailOrder)
            }
            "1" -> {
                context.getString(R.string.Order_retailOrder)
            }
            else -> {
                context.getString(R.string.Order_retailOrder)
            }
        }
    }

    fun getPriceType(context: Context, priceBasis: String):String{
        // Codes price_in and price_1 to price_4 each map to their own label; any unknown code gets
        // the price A label, the same as price_1.
        return when (priceBasis) {
            "price_in" -> {
                context.getString(R.string.purchase_price)
            }
            "price_1" -> {
                context.getString(R.string.Option_staff_PriceA)
            }
            "price_2" -> {
                context.getString(R.string.Option_staff_PriceB)
            }
            "price_3" -> {
                context.getString(R.string.Option_staff_PriceC)
            }
            "price_4" -> {
                context.getString(R.string.Option_staff_PriceD)
            }
            else -> {
                context.getString(R.string.Option_staff_PriceA)
            }
        }
    }
}
