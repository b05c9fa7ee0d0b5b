/*
 * Adds a nullable type, null until set, to FilterBean.
 */
package net.zennelia.lib.core.bean

data class CustomCatBean(
        var type: String? = null
) : FilterBean()
