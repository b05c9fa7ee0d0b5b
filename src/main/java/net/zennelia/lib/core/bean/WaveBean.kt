/*
 * Mutable record with nullable id, name and desc, each defaulting to null.
 */
package net.zennelia.lib.core.bean

data class WaveBean(
    var id: String? = null,
    var name: String? = null,
    var desc: String? = null
)
