/*
 * Adds a nullable pay_type, null until set, to FilterBean.
 */
package net.zennelia.lib.core.bean

data class ClientBean(
    var pay_type: String? = null
) : FilterBean()
