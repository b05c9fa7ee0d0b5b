/*
 * Holds a name, an id and a description, and each one defaults to an empty string rather than
 * null.
 */
package net.zennelia.lib.core.bean

data class CatInfoBean(var name: String = "",
                       var id: String = "",
                       var desc: String = "")
