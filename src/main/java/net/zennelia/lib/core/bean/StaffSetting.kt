/*
 * Pairs a code with its setting; option keeps insertion order, null meaning none.
 */
package net.zennelia.lib.core.bean

import java.util.LinkedHashMap

data class StaffSetting(
    var code: String,
    var option: LinkedHashMap<String,String>? = null,
    var setting: String
)
