/*
 * Extends FilterBean with one optional description string, null by default.
 */
package net.zennelia.lib.core.bean

data class YearBean(var desc: String? = null) : FilterBean()
