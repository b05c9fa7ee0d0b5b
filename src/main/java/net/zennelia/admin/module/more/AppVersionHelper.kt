/*
 * Maps the plugin_type of the current environment from DataManager to a localized version label
 * through ConstantKeyManager.
 */
package net.zennelia.admin.module.more

import net.zennelia.admin.R
import net.zennelia.admin.core.ConstantKeyManager
import net.zennelia.admin.core.DataManager

object AppVersionHelper {
    fun getMCVersion(): String {
        val environment = DataManager.getInstance().environment
        var versionText = ""
        // Types 1 to 4 each have their own string; any other value, such as 0 or 5, falls back to
        // the lite version text.
        when (environment.plugin_type) {
            1 -> versionText = ConstantKeyManager.getKeyText(R.string.Option_liteVersion)
            2 -> versionText = ConstantKeyManager.getKeyText(R.string.Option_standardVersion)
            3 -> versionText = ConstantKeyManager.getKeyText(R.string.Option_professionalVersion)
            4 -> versionText = ConstantKeyManager.getKeyText(R.string.Financial_assistant)
            else -> versionText = ConstantKeyManager.getKeyText(R.string.Option_liteVersion)
        }
        return versionText
    }
}
