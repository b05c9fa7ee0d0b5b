/*
 * Callback receiving a range type code with optional start and end dates.
 */
package net.zennelia.admin.widget.daterangechooser

import java.util.Date

interface DateRangeChooseListener {
    fun onChange(type: Int, start: Date?, end: Date?)
}
