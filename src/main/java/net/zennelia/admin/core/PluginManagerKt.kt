/*
 * Provides a private generic extension that parses a plugin's setting into any type T, using the
 * same quote trimming and backslash removal as PluginManager.
 */
package net.zennelia.admin.core

import net.zennelia.admin.util.GsonUtils
import net.zennelia.lib.core.bean.Plugin

/**
 * 获取插件设置实体
 */
private inline fun <reified T> Plugin.getSettings(): T? {
    var pluginSetting: T? = null
    setting?.run {
        var settingStr = setting.toString()
        //remove the first quote and the last
        if (settingStr.startsWith("\"")) {
            settingStr = settingStr.substring(1)
        }
        if (settingStr.endsWith("\"")) {
            settingStr = settingStr.substring(0, settingStr.length - 1)
        }
        settingStr = settingStr.replace("\\", "")
        pluginSetting = GsonUtils.getInstance().jsonToBean(settingStr, T::class.java)
    }
    // Returns null when there is no setting or parsing yields null, because no default instance is
    // created.
    return pluginSetting
}
