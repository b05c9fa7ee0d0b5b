/*
 * Data class extending FilterBean with one nullable, mutable pay_channel string.
 */
package net.zennelia.lib.core.bean

data class ChannelBean(
    var pay_channel: String? = null
) : FilterBean()
