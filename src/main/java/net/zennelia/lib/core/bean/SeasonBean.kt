/*
 * A FilterBean subtype that adds an optional description, null by default.
 */
package net.zennelia.lib.core.bean

data class SeasonBean(
    var desc: String? = null,
) : FilterBean()
