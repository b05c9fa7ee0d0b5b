/*
 * Looks up plugin 211 and, when it is enabled, turns its setting into a MutableStockPluginSetting.
 * A setting stored as a JSON string is unwrapped before GsonUtils parses it.
 */
package net.zennelia.admin.core

import kotlin.jvm.JvmStatic

import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.MutableStockPluginSetting

object PluginManager {
    /**
     * 可变库存插件设置
     */
    @JvmStatic
    fun getMutableStockPluginSetting(): MutableStockPluginSetting? {
        val plugin = DataManager.getInstance().getPlugin(211)
        if (null != plugin) {
            if (plugin.isEnable) {
                var parsedSetting: MutableStockPluginSetting? = null
                plugin.setting?.let {
                    // toString on a string-valued setting gives quoted, escaped text, so
                    // "{\"a\":1}" becomes {"a":1} after the quote trimming and backslash removal
                    // below.
                    var settingStr = it.toString()
                    //remove the first quote and the last
                    if (settingStr.startsWith("\"")) {
                        settingStr = settingStr.substring(1)
                    }
                    if (settingStr.endsWith("\"")) {
                        settingStr = settingStr.substring(0, settingStr.length - 1)
                    }
                    settingStr = settingStr.replace("\\", "")
                    parsedSetting = GsonUtils.getInstance().jsonToBean(settingStr, MutableStockPluginSetting::class.java)
                }
                // An enabled plugin with no setting, or one for which jsonToBean returns null,
                // still yields a default instance; only a missing or disabled plugin gives null.
                var tempSetting = parsedSetting?:MutableStockPluginSetting()
                return tempSetting
            }
        }
        return null
    }


}
