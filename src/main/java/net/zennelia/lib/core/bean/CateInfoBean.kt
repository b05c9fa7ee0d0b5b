/*
 * Mutable holder of nullable id, name and desc strings.
 */
package net.zennelia.lib.core.bean

data class CateInfoBean(
    var id: String? = null,
    var name: String? = null,
    var desc: String? = null
)
