/*
 * Maps integer codes 0 to 4 onto BatchActionType values; any other code throws
 * IllegalStateException through error.
 */
@file:JvmName("BatchActionKt")

package com.zennelia.application

fun getActionTypeByCode(code: Int): BatchActionType {
    return when (code) {
        0 -> BatchActionType.SAME
        1 -> BatchActionType.PLUS
        2 -> BatchActionType.MINUS
        3 -> BatchActionType.MULTI
        4 -> BatchActionType.DIVIDE
        else -> error("unknown type code")
    }
}
