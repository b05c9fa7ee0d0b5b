/*
 * Holds one web entry's name, base url, description and id_type, the last of which decides the
 * shape of WebUrl.getDocDetailUrl.
 */
package net.zennelia.lib.core.bean

data class WebUrlDetail(
    val name: String,
    val url: String,
    val desc: String,
    val id_type: String
)
