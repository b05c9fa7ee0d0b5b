/*
 * Serializable holder of a range type code with its start and end dates.
 */
package net.zennelia.admin.widget.daterangechooser

import java.io.Serializable
import java.util.Date

class DateRangeData(
    var timeType: Int,
    var startDate: Date,
    var endDate: Date
) : Serializable
