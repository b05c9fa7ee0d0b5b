/*
 * Holds six independent stock switches that all start off; nothing here links or checks them.
 */
package net.zennelia.lib.core.bean

class SixStockSwitch {
    var storeStockEnable = false
    var preSellStockEnable = false
    var preBuyStockEnable = false
    var onwayStockEnable = false
    var soldStockEnable = false
    var sealableStockEnable = false
}
