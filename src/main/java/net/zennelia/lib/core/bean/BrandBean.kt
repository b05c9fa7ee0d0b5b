/*
 * Adds an optional description to the FilterBean fields, and desc stays null until it is set.
 */
package net.zennelia.lib.core.bean

data class BrandBean(var desc: String? = null) : FilterBean()
