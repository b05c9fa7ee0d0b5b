/*
 * Names the two number kinds, Integer and Decimal.
 */
package net.zennelia.admin.util

enum class Type {
    Integer,
    Decimal
}
