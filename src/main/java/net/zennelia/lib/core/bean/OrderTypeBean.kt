/*
 * Filter item with nullable type and from values, and clientType defaulting to 1.
 */
package net.zennelia.lib.core.bean

data class OrderTypeBean(var type: Int? = null, var from: Int? = null, var clientType: Int = 1) :
    FilterBean()
