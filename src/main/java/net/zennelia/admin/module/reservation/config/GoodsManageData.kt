/*
 * Serializable bundle of one module's screen text: its title, time label, sort options and header
 * texts.
 */
package net.zennelia.admin.module.reservation.config

import java.io.Serializable

/**
 * description:for "receiving" and "shipping" module info
 */
data class GoodsManageData (
        var title: String,
        var allTimeText: String,
        var spannerArray: List<SpannerData>,
        var totalText: TotalTitleData
): Serializable {
    /**
     * Rebuilt on each read, so it lists the option names in spannerArray's current order.
     */
    val spannerStrList: List<String>
        get() {
        val res = ArrayList<String>()
        for (item in spannerArray) {
            res.add(item.name)
        }
        return res
    }
}
