/*
 * Declares the selection and refresh operations a goods list adapter offers for multi-select.
 */
package net.zennelia.admin.module.goods

interface IBaseGoodsCusAdapter {
    fun setMultiSelectMode(isAllSelect: Boolean)

    fun isAllSelect(): Boolean

    fun setAllSelect(isAllSelect: Boolean)

    fun <T> getCheckList(): MutableList<T>

    fun notifyDataSetChanged()
}
