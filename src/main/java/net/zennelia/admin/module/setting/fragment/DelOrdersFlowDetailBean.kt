/*
 * Holds eight mutable checked flags; goods, customer and the initial stock, debt and point flags
 * default true, the zero-value and confirm flags false.
 */
package net.zennelia.admin.module.setting.fragment

data class DelOrdersFlowDetailBean(
        var goodsInfoChecked: Boolean = true,
        var stockNumZeroChecked: Boolean = false,
        var initialStockNumChecked: Boolean = true,
        var customerInfoChecked: Boolean = true,
        var debtZeroChecked: Boolean = false,
        var initialDebtChecked: Boolean = true,
        var initialpointChecked: Boolean = true,
        var confirmBtnChecked: Boolean = false,
)
