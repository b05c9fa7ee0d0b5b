/*
 * Reports true only when plugin 155 is enabled with a non-empty JSON array setting whose first
 * element equals 1, and false otherwise.
 */
package net.zennelia.admin.core

class PluginEnable {

    /**
     * 如果有此插件,并且插件配置第一项为1,添加默认混合规格名称
     */
    fun isAddDefaultMixedColorEnable() : Boolean {
        DataManager.getInstance().getPlugin(155)?.run {
            if (isEnable && setting !=null && setting.isJsonArray&& setting.asJsonArray.size()>0) {

               return  setting.asJsonArray.get(0).asInt == 1
            }
        }

        return false
    }
}
