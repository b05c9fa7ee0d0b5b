package com.zennelia.application

/**
 * The batch operations on a table column, in the order of their codes (see getActionTypeByCode).
 */
enum class BatchActionType {
    SAME, PLUS, MINUS, MULTI, DIVIDE
}
