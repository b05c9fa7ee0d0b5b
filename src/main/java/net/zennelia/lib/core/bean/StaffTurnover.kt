/*
 * Each turnover total is a nullable string that starts as "0" until overwritten.
 */
package net.zennelia.lib.core.bean

class StaffTurnover {
    var day_total:String? = "0"
    var doc_total:String? = "0"
    var goods_total:String? = "0"
    var order_total:String? = "0"
    var income_total:String? = "0"
    var expenditure_total:String? = "0"
}
