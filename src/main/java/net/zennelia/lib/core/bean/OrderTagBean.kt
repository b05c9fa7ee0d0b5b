/*
 * Filter item with a selection flag that starts out unselected.
 */
package net.zennelia.lib.core.bean

class OrderTagBean(var selected: Boolean = false) : FilterBean()
