package net.zennelia.admin.module.main

/**
 * Type values 0 to 4 follow declaration order, keyed by the constants below.
 */
enum class Function(val type: Int) {
    GOODS(FUNCTION_GOODS), CUSTOMER(FUNCTION_CUSTOMER), REPORT(FUNCTION_REPORT)
    , FINANCE(FUNCTION_FINANCE), MORE(FUNCTION_MORE);
}

// Kept outside the enum: its entries are built before a companion object would be.
private const val FUNCTION_GOODS = 0
private const val FUNCTION_CUSTOMER = 1
private const val FUNCTION_REPORT = 2
private const val FUNCTION_FINANCE = 3
private const val FUNCTION_MORE = 4
