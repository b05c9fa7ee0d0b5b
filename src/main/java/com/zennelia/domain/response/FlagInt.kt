/*
 * Int codes paralleling Flag, where each code equals that constant's Flag ordinal plus one.
 */
package com.zennelia.domain.response

object FlagInt {
    const val Empty: Int = 1
    const val Price: Int =2
    const val SaleNum: Int =3
    const val RetailPrice:Int =4
    const val CargoNumber: Int =5

    /**
     * Each batch code is its plain code plus 4, so Price 2 becomes 6.
     */
    const val PriceBatchOperation: Int =6
    const val SaleNumBatchOperation: Int =7
    const val RetailPriceBatchOperation: Int =8
    const val CargoNumberBatchOperation: Int =9
}
