/*
 * Pairs a lock delay in minutes with a selection flag. It formats 0 as the "now" text and any
 * other value through the minute template, e.g. 5 fills the template with "5".
 */
package net.zennelia.admin.module.security

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager

data class LockTimeBean(var time: Int, var isSelected: Boolean) {

    fun getLockTime(): String {
        return if (time == 0) {
            ConstantKeyManager.getKeyText(R.string.Option_setPsw_now)
        } else String.format(
            ConstantKeyManager.getKeyText(R.string.new_minute),
            time.toString()
        )
    }
}
