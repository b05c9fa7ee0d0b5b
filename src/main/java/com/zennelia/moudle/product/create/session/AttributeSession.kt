/*
 * Keeps product-creation attribute state in a process-wide singleton. It holds request codes,
 * extra keys, SecondAttr maps keyed by nullable ids, and the color and size lists. The lists are
 * all and selected, and start empty but nullable. Any screen can write or read these fields
 * directly. clear resets only the second, address and unit maps, so the ship-fee map and every
 * color and size list survive it.
 */
package com.zennelia.moudle.product.create.session

import com.zennelia.moudle.product.create.adapter.SecondAttr
import com.zennelia.moudle.product.create.convert.ProductColorSize

object AttributeSession {

    const val  RequestCodeForAttr = 0x00
    const val  RequestCodeForAddr = 0x01
    const val  RequestCodeForUnit = 0x02
    const val  RequestCodeForNumber = 0x03
    const val  RequestCodeForShipFee = 0x04

    const val SecondAttrType = "SecondAttrType"
    const val SecondAttrCode = "SecondAttrCode"
    const val SecondAttrTitle = "SecondAttrTitle"
    var secondAttr: Map<Long?, List<SecondAttr>>? = null
    var addressAttr: Map<Long?, List<SecondAttr>>? = null
    //ShipFee
    var shipFeeAttr: Map<Long?, List<SecondAttr>>? = null
    var unitAttr: Map<Long?, List<SecondAttr>>? = null
    @JvmStatic
    var allColorAttr: List<ProductColorSize>? = arrayListOf()
    @JvmStatic
    var selectColorAttr: List<ProductColorSize>? = arrayListOf()
    @JvmStatic
    var allSizeAttr: List<ProductColorSize>? = arrayListOf()
    @JvmStatic
    var selectSizeAttr: List<ProductColorSize>? = arrayListOf()

    /**
     * Returns true if either selected list is null or empty, so false needs at least one color and
     * one size.
     */
    fun isColorOrSizeEmpty(): Boolean {
        if (selectColorAttr.isNullOrEmpty() || selectSizeAttr.isNullOrEmpty()) {
            return true
        }

        return false
    }

    fun clear() {
        secondAttr = null
        addressAttr = null
        unitAttr = null
    }
}
