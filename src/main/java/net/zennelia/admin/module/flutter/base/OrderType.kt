/*
 * Maps a type string to its OrderType, and STATEMENT is the only entry.
 */
package net.zennelia.admin.module.flutter.base

import kotlin.jvm.JvmStatic

enum class OrderType(val type: String) {
    STATEMENT("statement");

    companion object {
        @JvmStatic
        fun getOrderType(type: String?): OrderType? {
            // Any other string, or null, falls to else and yields null.
            return when (type) {
                STATEMENT.type -> STATEMENT
                else -> null
            }
        }
    }
}
