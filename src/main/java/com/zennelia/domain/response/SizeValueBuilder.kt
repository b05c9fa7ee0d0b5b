/*
 * Mutable record pairing one color with one size, its selection state and prices.
 */
package com.zennelia.domain.response

/**
 * Amounts and prices are strings defaulting to "0"; cargoNumber has no default, so every
 * construction must supply it.
 */
data class SizeValueBuilder(
        var colorId: Long,
        var colorName: String,
        var sizeId: Long,
        var sizeName: String,
        var isChoose:Boolean = false,
        var flag:Int = 1,
        var cargoNumber: String?,
        var amountOnSale: String = "0",
        var price: String? = "0",
        var retailPrice: String = "0"
)
