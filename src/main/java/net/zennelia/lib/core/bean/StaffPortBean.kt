/*
 * Passes id and name up to FilterBean, with -1 as the default id.
 */
package net.zennelia.lib.core.bean

class StaffPortBean(id: Long = -1, name:String = "") : FilterBean(id = id, name = name)
