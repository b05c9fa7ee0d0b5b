/*
 * Four nullable sale values, each defaulting to 1.0 when not supplied.
 */
package net.zennelia.lib.core.bean

data class SaleBean(
    var sale_1 : Double? = 1.0,
    var sale_2 : Double? = 1.0,
    var sale_3 : Double? = 1.0,
    var sale_4 : Double? = 1.0,
)
