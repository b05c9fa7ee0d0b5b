/*
 * A staff filter entry: a FilterBean built from an id that defaults to -1L and a name.
 */
package net.zennelia.lib.core.bean

class StaffBean(id: Long = -1L, name: String = "") : FilterBean(id, name)
