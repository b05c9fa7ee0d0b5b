/*
 * Pairs an id with a flag telling whether it was read.
 */
package net.zennelia.lib.core.bean.version

data class VersionReadTag(
    var id: String,
    var isRead: Boolean
)
