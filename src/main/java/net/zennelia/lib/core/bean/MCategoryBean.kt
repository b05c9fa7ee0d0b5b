/*
 * Category record whose id, name and desc are all nullable, defaulting to null.
 */
package net.zennelia.lib.core.bean

data class MCategoryBean(
    var id: String? = null,
    var name: String? = null,
    var desc: String? = null
)
