package net.zennelia.lib.core.bean

/**
 * What a share does: share the page directly.
 */
enum class ShareActionType(val type: Int) {
    SHARE_NOW(1)
}
