/*
 * Pairs one setting's serialized data string with its utime value.
 */
package net.zennelia.lib.core.bean

data class LocalSettingBean(
    val utime: String,
    val data: String
)
