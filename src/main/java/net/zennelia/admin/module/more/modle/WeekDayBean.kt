/*
 * One selectable weekday whose label is read from ConstantKeyManager by string resource.
 */
package net.zennelia.admin.module.more.modle

import net.zennelia.admin.core.ConstantKeyManager

data class WeekDayBean(var id: Int, var strIntRes: Int, var isSelected: Boolean) {
    val weekDay: String
        get() = ConstantKeyManager.getKeyText(strIntRes)
}
