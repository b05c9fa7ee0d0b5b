/*
 * Mutable holder for price_in and price_1 through price_5, all defaulting to 0.0.
 */
package net.zennelia.lib.core.bean

data class PriceBean(
    var price_in: Double = 0.0,
    var price_1: Double = 0.0,
    var price_2: Double = 0.0,
    var price_3: Double = 0.0,
    var price_4: Double = 0.0,
    var price_5: Double = 0.0
)
