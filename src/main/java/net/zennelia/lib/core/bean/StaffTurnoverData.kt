/*
 * Wraps turnover totals and a commission time; reading total before assignment throws.
 */
package net.zennelia.lib.core.bean

class StaffTurnoverData{
    lateinit var total:StaffTurnover

    var commission_time: Long = 0L
}
