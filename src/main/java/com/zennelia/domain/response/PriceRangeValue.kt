/*
 * One price-tier row where quantity and price are kept as unparsed Strings.
 */
package com.zennelia.domain.response

data class PriceRangeValue(
    var operation:String = "",
    var detail:String = "",
    var startQuantity : String = "",
    var price:String = ""
)
