/*
 * Holds one selectable price option: fixed code and params, and an editable title and checked
 * state.
 */
package net.zennelia.admin.module.analysis.adapter

data class CheckPriceItem(val code: String, val params: String, var title: String, var checked: Boolean)
