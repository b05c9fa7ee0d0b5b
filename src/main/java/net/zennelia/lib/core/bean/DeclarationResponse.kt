/*
 * Wraps a nullable Declaration list; isLast is true only when is_last equals 1.
 */
package net.zennelia.lib.core.bean

/**
 * 报备列表
 */
class DeclarationResponse(
    val list: List<Declaration>? = emptyList(),
    val is_last: Int
) : Response() {
    val isLast: Boolean
        get() = is_last == 1
}
