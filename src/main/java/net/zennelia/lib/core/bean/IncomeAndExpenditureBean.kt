/*
 * Extends FilterBean with one optional pay direction string, null by default.
 */
package net.zennelia.lib.core.bean

data class IncomeAndExpenditureBean(
    var pay_direction: String? = null,// 指定支出还是收入
) :FilterBean()
